package com.alterel.function.boost.boostengine.a;

/**
 * clean task listener to notify task status.
 *
 */
public interface CleanListener {
	/**
	 * task is started. 
	 */
	void onStart(int code);
	/**
	 * sub task notify its status.
	 */
	void onProgress(int code, Object obj);
	/**
	 * all the sub task is finished(success or not).
	 */
	void onResult(int code, Object obj);
}

package com.alterel.function.boost.boostengine.a;

/**
 * Per-task events, forwarded by TaskCallback to the engine listener.
 */
public interface TaskListener {
	void onStart();
	void onFinished(Object result);
	void onUpdate(Object obj);
	void onError(Object obj);
}

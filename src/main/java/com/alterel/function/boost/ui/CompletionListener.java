/*
 * Callback run about 500 ms after a count-up animation reaches its target.
 */
package com.alterel.function.boost.ui;

public interface CompletionListener {
	/**
	 * 完成动画
	 */
	void onFinished();
}

/*
 * Runnable that asks the result view held by the given hide listener to show its public result.
 */
package com.alterel.function.resultpage;

class DelayedFinishTask implements Runnable {
	final DelayedHideListener listener;
	
	DelayedFinishTask(DelayedHideListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.listener.showPublicResult();
	}
}

/*
 * Runnable posted to the main handler that relaunches the flow's activity once force-stopping
 * ends.
 */
package com.alterel.function.power.acc.ui;

class AccBackTask implements Runnable {

	final AccFlowCallback owner;

	AccBackTask(AccFlowCallback flowCallback) {
		owner = flowCallback;
	}

	@Override
	public void run() {
		AccManager.getInstance().relaunchActivity(owner.owner.activity);
	}
}

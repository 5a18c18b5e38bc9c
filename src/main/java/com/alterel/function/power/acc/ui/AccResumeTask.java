/*
 * Posted after the accessibility switch turns on; it returns to the flow activity only while the
 * pause flag is set.
 */
package com.alterel.function.power.acc.ui;

class AccResumeTask implements Runnable {

	final AccFlowCallback owner;

	AccResumeTask(AccFlowCallback accFlowCallback) {
		owner = accFlowCallback;
		
	}

	@Override
	public void run() {
		if (AccManager.getInstance().isPauseFlag()) {
			AccManager.getInstance().returnToActivity(owner.owner.activity);
		}
	}
}

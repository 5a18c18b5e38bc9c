/*
 * Runnable posted 400 ms after onDestroy for entry code 5; it enables AccController.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.battery.AccController;

class AccShowTask implements Runnable {

	final AccFlowPresenter owner;

	AccShowTask(AccFlowPresenter flowPresenter) {
		owner = flowPresenter;
		
	}

	@Override
	public void run() {
		AccController.getInstance().applyEnabled(true);
	}

}

/*
 * Runnable posted by AccFlowPresenter.onDestroy that sends an OnetapStandbyModel created with true
 * over the client bus.
 */
package com.alterel.function.power.acc.ui;

import client.core.ClientBus;

class AccEventTask implements Runnable {

	final AccFlowPresenter owner;

	AccEventTask(AccFlowPresenter flowPresenter) {
		owner = flowPresenter;
	}

	@Override
	public void run() {
		OnetapStandbyModel model = OnetapStandbyModel.create(true);
		ClientBus.getInstance().sendEvent(model);
	}

}

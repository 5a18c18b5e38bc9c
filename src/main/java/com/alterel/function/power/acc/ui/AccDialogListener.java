/*
 * Handles the choice from the dialog built in AccFlowPresenter.showTipDialog. Choice 1 adds the
 * current process in the scan manager and choices 2 and 3 remove it, each then restarting the
 * flow. Every choice is then passed to the selection listener if one is set.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.battery.AccDialogCallback;

class AccDialogListener implements AccDialogCallback {

	final AccFlowPresenter owner;

	AccDialogListener(AccFlowPresenter flowPresenter) {
		owner = flowPresenter;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onCheckChanged(boolean checked) {
	}

	@Override
	public void onChoice(int which) {
		switch (which) {
		case 1:
			owner.scanManager.addCurrentProcess();
			owner.startFlow();
			break;
		case 2:
		case 3:
			owner.scanManager.removeCurrentProcess();
			owner.startFlow();
			break;
		default:
			break;
		}
		if (owner.listener != null) {
			owner.listener.onSelect(which);
		}
	}

}

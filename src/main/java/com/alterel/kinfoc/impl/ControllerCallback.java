package com.alterel.kinfoc.impl;

import com.alterel.kinfoc.base.ControllerMessage;
import com.alterel.kinfoc.base.ReportCallback;

/**
 * Channel callback that runs the server check for type 2 messages; other types and messages
 * without a callback are dropped.
 */
class ControllerCallback implements ReportCallback<ControllerMessage> {
	final InfocServerController controller;

	ControllerCallback(InfocServerController infocServerController) {
		this.controller = infocServerController;
	}

	@Override
	public void onReport(ControllerMessage message) {
		if (message == null || message.callback == null)
			return;
		switch (message.type) {
		case 2:
			controller.handleCheck(message.callback);
			break;
		}
	}
}

package com.alterel.kinfoc.impl;

import com.alterel.kinfoc.base.ControllerTask;
import com.ixvatra.security.support.Consumer;

/**
 * Queue consumer that runs the server check for type 2 messages; other types and messages
 * without a callback are dropped.
 */
class ControllerCallback implements Consumer<ControllerTask> {
	final InfocServerController controller;

	ControllerCallback(InfocServerController infocServerController) {
		this.controller = infocServerController;
	}

	@Override
	public void accept(ControllerTask message) {
		if (message == null || message.callback == null)
			return;
		switch (message.requestId) {
		case 2:
			controller.handleCheck(message.callback);
			break;
		}
	}
}

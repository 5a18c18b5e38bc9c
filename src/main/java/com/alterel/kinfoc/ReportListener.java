package com.alterel.kinfoc;

import com.ixvatra.security.support.Consumer;

/**
 * Queue consumer that passes each posted message, with the ReportSender singleton, to the
 * dispatcher.
 */
class ReportListener implements Consumer<ReportMessage> {
	final InfocReporter reporter;
	final ReportDispatcher dispatcher;

	ReportListener(InfocReporter reporter, ReportDispatcher dispatcher) {
		this.reporter = reporter;
		this.dispatcher = dispatcher;
	}

	@Override
	public void accept(ReportMessage message) {
		// Null messages are dropped silently.
		if (message != null && dispatcher != null)
			dispatcher.dispatch(ReportSender.getInstance(), message);
	}
}

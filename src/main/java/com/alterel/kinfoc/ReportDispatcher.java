/*
 * Unpacks each queued message and calls the ReportSender method that matches its type, casting
 * data to the payload class that each reporter method builds for that type.
 */
package com.alterel.kinfoc;

/**
 * [汇报消息分发实现类]
 */
class ReportDispatcher implements ReportDispatchCallback {
	final InfocReporter reporter;

	ReportDispatcher(InfocReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void dispatch(ReportSender sender, ReportMessage message) {
		if (sender == null || message == null)
			return;

		// Types 1 and 4 both carry ReportData but reach different sender methods; an unknown type
		// or null data does nothing.
		switch (message.type) {
		case 2:// Page
			if (message.data != null)
				sender.reportPage((ReportPageData) message.data);
			break;
		case 3:// Event
			if (message.data != null)
				sender.reportEvent((ReportEventData) message.data);
			break;
		case 1:
			if (message.data != null) {
				sender.reportData(((ReportData) message.data).name,
						((ReportData) message.data).data);
			}
			break;
		case 4:// Async
			if (message.data != null) {
				sender.reportPrivateData(((ReportData) message.data).name,
						((ReportData) message.data).data);
			}
			break;
		}
	}

}

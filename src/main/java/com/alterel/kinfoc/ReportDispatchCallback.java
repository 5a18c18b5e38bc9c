/*
 * Implementations decide which ReportSender method a message goes to.
 */
package com.alterel.kinfoc;

/**
 * Routes a queued report message to the sender.
 */
interface ReportDispatchCallback {
	void dispatch(ReportSender sender, ReportMessage message);
}

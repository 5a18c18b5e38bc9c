/*
 * Receives the result of the server check and, only when it succeeds, queues the saved name and
 * data as a type 4 message on the reporter.
 */
package com.alterel.kinfoc;

import com.alterel.kinfoc.base.ControllerCallback;
import com.alterel.kinfoc.base.InfocServerControllerBase.CONTROLLERTYPE;

class ReportDataCallback implements ControllerCallback{
	final InfocReporter reporter;
	final String name;
	final String data;
	
	ReportDataCallback(InfocReporter reporter, String name, String data) {
		this.reporter = reporter;
		this.name = name;
		this.data = data;
	}
	
	/**
	 * 延时汇报回调函数
	 */
	@Override
	public void onResult(CONTROLLERTYPE type, boolean result, String dp) {
		// A false result drops the row silently; ReportDispatcher sends type 4 through
		// reportPrivateData.
		if(result == true){
			ReportMessage message = new ReportMessage();
			message.type = 4;
			ReportData data = new ReportData(reporter);
			data.name = this.name;
			data.data = this.data;
			message.data = data;
			reporter.dispatch(message);
		}
	}
}

/*
 * Holds one table name and its encoded row, together with the reporter that queued them.
 */
package com.alterel.kinfoc;

/**
 * 
 * [汇报数据类]
 */
class ReportData {
	final InfocReporter reporter;
	public String name;
	public String data;
	
	ReportData(InfocReporter reporter){
		this.reporter = reporter;
		this.name = null;
		this.data = null;
	}
}

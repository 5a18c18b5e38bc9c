package com.alterel.notification.normal;

import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * Holds one report row for the default table, or for another table if one is named. Set the three
 * public fields, then call report to write and flush them.
 */
public class LockShowReport extends BaseReportEntry {
	public int opType;
	public int reasonId;
	public int styleType;

	public LockShowReport(String tableName) {
		super(tableName);
	}

	public LockShowReport() {
		this("cmmini_lag_lockershow");
	}

	public void report() {
		set("op", opType);
		set("reasonid", reasonId);
		set("stype", styleType);
		flush();
	}
}

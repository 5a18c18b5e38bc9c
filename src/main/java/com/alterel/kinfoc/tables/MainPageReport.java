/*
 * Sends one row of the table with the action and click bytes given by the caller.
 */
package com.alterel.kinfoc.tables;

import com.alterel.kinfoc.c.BaseReportEntry;

public class MainPageReport extends BaseReportEntry {
	/**
	 * 表名
	 */
	public MainPageReport() {
		super("cmcnlite_mainpage");
	}

	/**
	 * 汇报主界面
	 */
	public static void reportMainPage(byte T_action, byte T_click) {
		MainPageReport report = new MainPageReport();
		report.set("action", T_action);
		report.set("click", T_click);
		// from1 is always 1 here and is passed as an int literal.
		report.set("from1", 1);
		report.report();
	}
}

/*
 * Sends a row of the table each time the privacy page is reported, with pagefrom fixed to 1.
 */
package com.alterel.kinfoc.tables;

import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * 
 * [Privacy界面汇报]
 */
public class PrivacyPageReport extends BaseReportEntry {
    /**
     * 表名
     */
    public PrivacyPageReport()
    {
        super("cmcnlite_act_privacy");
    }

    /**
     * 汇报Privacy界面
     */
    public static void reportPrivacyPage()
    {
    	PrivacyPageReport report = new PrivacyPageReport();
        // pagefrom is passed as an int literal.
        report.set("pagefrom", 1);
        report.report();
    }
}

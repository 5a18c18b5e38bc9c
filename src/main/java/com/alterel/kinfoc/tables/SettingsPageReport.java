/*
 * Sends one row of the table with the action and click bytes given by the caller.
 */
package com.alterel.kinfoc.tables;

import com.alterel.kinfoc.c.BaseReportEntry;

public class SettingsPageReport extends BaseReportEntry {
    /**
     * 表名
     */
    public SettingsPageReport()
    {
        super("cmcnlite_settings_page");
    }
    
    /**
     * 汇报表名值
     */
    public static void reportSettingsPage(byte action, byte click)
    {
    	SettingsPageReport report = new SettingsPageReport();
        // Both values are stored unchanged.
        report.set("action", action);
        report.set("click", click);
        report.report();     
    }
}

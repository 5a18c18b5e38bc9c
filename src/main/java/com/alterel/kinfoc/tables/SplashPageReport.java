/*
 * Sends one row of the table with the action, click and page bytes given by the caller.
 */
package com.alterel.kinfoc.tables;

import com.alterel.kinfoc.c.BaseReportEntry;

public class SplashPageReport extends BaseReportEntry {
    /**
     * 表名
     */
    public SplashPageReport()
    {
        super("cmcnlite_splashpage");
    }
    
    /**
     * 汇报表名值
     */
    public static void reportSplashPage(byte action,byte click,byte page)
    {
        SplashPageReport report = new SplashPageReport();
        // Each column is stored as a byte.
        report.set("action", action);
        report.set("click", click);
        report.set("page", page);
        report.report(); 
    }    
}

/*
 * Sends one row of the table with from1 set to byte 0, building a new entry on each call.
 */
package com.alterel.kinfoc.tables;

import com.alterel.kinfoc.c.BaseReportEntry;

public class ActivePsReport extends BaseReportEntry {
    /**
     * 表名
     */
    public ActivePsReport()
    {
        super("cmcnlite_active_ps");
    }
    
    public static void reportActivePs()
    {
        ActivePsReport report = new ActivePsReport();
        report.set("from1", (byte)0);
        report.report();     
    }
}

/*
 * Sends one row of the table with the action, click and page bytes given by the caller.
 */
package com.alterel.kinfoc.tables;

import com.alterel.kinfoc.c.BaseReportEntry;

public class CpuCoolReport extends BaseReportEntry {
    /**
     * 表名
     */
    public CpuCoolReport()
    {
        super("cmcnlite_cpu_cool");
    }
    /**
     * 汇报表名值
     */
    public static void reportCpuCool(byte buttonClick, byte mainPageClick, byte c_page)
    {
        CpuCoolReport report = new CpuCoolReport();
        // The values go in as given, with no range check.
        report.set("action", buttonClick);
        report.set("click", mainPageClick);
        report.set("page", c_page);
        report.report();
    }
}

/*
 * Sends one row of the table with four byte columns given by the caller.
 */
package com.alterel.kinfoc.tables;

import com.alterel.kinfoc.c.BaseReportEntry;

public class ResultPageReport extends BaseReportEntry {
    /**
     * 表名
     */
    public ResultPageReport()
    {
        super("cmcnlite_result_page");
    }
    
    /**
     * 汇报表名值
     */
    public static void reportResultPage(byte T_action, byte T_click,byte firstshow, byte T_from)
    {
        ResultPageReport report = new ResultPageReport();
        report.set("action", T_action);
        report.set("click", T_click);
        report.set("firstshow", firstshow);
        // T_from is stored under the column from1.
        report.set("from1", T_from);
        report.report();     
    }
}

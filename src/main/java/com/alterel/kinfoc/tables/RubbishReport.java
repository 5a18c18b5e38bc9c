/*
 * Sends a table row with the caller's action, click and page bytes. It also maps scan and clean
 * flags to a byte state.
 */
package com.alterel.kinfoc.tables;

import com.alterel.kinfoc.c.BaseReportEntry;

public class RubbishReport extends BaseReportEntry {
    /**
     * 表名
     */
    public RubbishReport(){
        super("cmcnlite_rubbish");
    }
    /**
     * 汇报表名值
     */
    public static void reportRubbish(byte T_action, byte T_click, byte page){
        RubbishReport report = new RubbishReport();
        report.set("action", T_action);
        report.set("click", T_click);
        report.set("page", page);
        report.report();     
    }
    
    /** 扫描为1，清理为3，否则为2 */
    public static byte getRubbishState(boolean isScan, boolean isClean){
    	// Scan takes priority over clean: (true, true) gives 1, (false, true) gives 3, and (false,
    	// false) gives 2.
    	return (byte) (isScan ? 1 : (isClean ? 3 : 2));
    }
}

/*
 * Records an activation row whose only varying column is whether this is the first launch.
 */
package com.alterel.kinfoc.tables;

import android.content.Context;

import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * 
 * [激活汇报类]
 */
public class ActiveReport extends BaseReportEntry {
    /**
     * 表名
     */
    public ActiveReport()
    {
        super("cmcnlite_active");
    }

    /**
     * 汇报激活信息
     */
    public static void reportActive(Context context, boolean isFirstLaunch) {
        ActiveReport report = new ActiveReport();
        // newinstall is 1 on the first launch and 2 otherwise. The other three columns are fixed,
        // and context is not used.
        report.set("newinstall", (byte) (isFirstLaunch ? 1 : 2));
        report.set("from1", (byte)99);
        report.set("staytime", 99);
        report.set("islogin", (byte)2);
        report.report();     
    }
}

/*
 * Reports one of two permission states to the same table, with type1 telling them apart. Type 1
 * records whether Kui is present, and type 2 records whether app usage permission is granted. In
 * both cases status 1 means yes and 2 means no.
 */
package com.alterel.kinfoc.tables;

import android.content.Context;

import com.alterel.commonpermissions.permission.PermissionInstance;
import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * 权限汇报类
 */
public class PermissionStateReport extends BaseReportEntry {
    /**
     * 表名
     */
    public PermissionStateReport()
    {
        super("cmcnlite_permission_state");
    }

    /**
     * 汇报Kui返回权限值
     */
    public static void reportPermissionStatus(boolean hasKui) {
        PermissionStateReport report = new PermissionStateReport();
        // hasKui is taken from the caller; nothing is checked here.
        report.set("type1", (byte) 1);
        report.set("status", (byte) (hasKui ? 1 : 2));
        report.report();
    }
    
    /**
     * 汇报返回使用情况权限值
     */
    public static void reportPermissionState(Context context) {
    	PermissionInstance instance  = PermissionInstance.getInstance();
    	// The state is read at call time from PermissionInstance for the given context.
    	boolean isGuided = instance.isAppUsagePermissionGranted(context);
        PermissionStateReport report = new PermissionStateReport();
        report.set("type1", (byte) 2);
        report.set("status", (byte) (isGuided ? 1 : 2));
        report.report();
    }
}

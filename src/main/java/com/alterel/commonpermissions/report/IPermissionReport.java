/*
 * Callback that receives a report table name and its encoded data.
 */
package com.alterel.commonpermissions.report;

public interface IPermissionReport {
    void doReport(String table_name, String data);
}

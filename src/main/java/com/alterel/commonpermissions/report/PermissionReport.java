/*
 * Forwards reports to a pluggable IPermissionReport held by a lazily created singleton. report
 * throws a RuntimeException for a null or empty table name or data. Otherwise it does nothing
 * until setPermissionReporter has supplied a reporter.
 */
package com.alterel.commonpermissions.report;

import com.alterel.commonpermissions.util.StringUtils;

public class PermissionReport {
    private IPermissionReport mReporter;

    private static class LzyHolder {
        private static final PermissionReport ins = new PermissionReport();
    }

    PermissionReport() {
    }

    public static PermissionReport getInstance() {
        return LzyHolder.ins;
    }

    public void setPermissionReporter(IPermissionReport reporter) {
        mReporter = reporter;
    }

    public void report(String table_name, String data) {
        if(StringUtils.isEmpty(table_name) || StringUtils.isEmpty(data)) {
            throw new RuntimeException("report params error");
        }
        if (null != mReporter) {
            mReporter.doReport(table_name, data);
        }
    }

}

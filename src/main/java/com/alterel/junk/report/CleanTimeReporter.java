/*
 * Times one clean. start() stamps the uptime, and end() or cancel() then sets the scan point
 * ordinal, the elapsed time and the cancel flag and sends the row. A startTime of 0 means not
 * running, so a finish without start(), or a second finish, sends nothing.
 */
package com.alterel.junk.report;

import android.os.SystemClock;

import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * Reports how long a junk clean took (table cm_junk_clean_time), by the kind of scan it followed;
 * a cancelled clean is reported as such.
 */
public class CleanTimeReporter extends BaseReportEntry {
    private final ScanTimeReporter.EnumScanPoint point;
    private long startTime = 0;

    public CleanTimeReporter(ScanTimeReporter.EnumScanPoint point) {
        super("cm_junk_clean_time");
        this.point = point;
    }

    public synchronized void start() {
        startTime = SystemClock.uptimeMillis();
    }

    public synchronized void cancel() {
        finish(true);
    }

    public synchronized void end() {
        finish(false);
    }

    private void finish(boolean canceled) {
        if (startTime == 0) {
            return;
        }
        set("scanpoint", point.ordinal());
        set("usetime", SystemClock.uptimeMillis() - startTime);
        set("cancel", canceled);
        // Cleared before sending, so a later end() or cancel() does nothing until start() is
        // called again.
        startTime = 0;
        report();
    }
}

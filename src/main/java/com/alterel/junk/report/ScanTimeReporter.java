/*
 * Measures a scan's running time across pauses. start() zeroes the sum and stamps the uptime,
 * pause() adds the open stretch, resume() opens a new one, and end() closes it. Scan points are
 * OR-ed bits, so one row can carry several kinds. report() sends the scan points, the summed time
 * and the cancel flag.
 */
package com.alterel.junk.report;

import android.os.SystemClock;

import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * Reports how long a junk scan took (table cm_junk_scan_time): its run time without pauses, the
 * kinds of scan it was (scan points), the request source and the cloud query time limit.
 */
public class ScanTimeReporter extends BaseReportEntry {
    /** The kinds a scan is counted under, as bits of the scan point column. */
    public enum EnumScanPoint {
        JUNKSTD, JUNKADV, JUNKSTD_CACHEDATA
    }

    private int scanPoints = 0;
    private long startTime = 0;
    private long runTime = 0;
    private boolean canceled = false;
    private boolean aborted = false;

    public ScanTimeReporter(EnumScanPoint point) {
        super("cm_junk_scan_time");
        addScanPoint(point);
    }

    public void addScanPoint(EnumScanPoint point) {
        // One bit per ordinal: JUNKSTD gives 1, JUNKADV gives 2, and both together give 3.
        scanPoints |= 1 << point.ordinal();
    }

    /**
     * Written into the row at once, not held in a field. The same is true of the query time.
     */
    public void setRequestSource(int source) {
        set("source", source);
    }

    public void setQueryTimeThreshold(int seconds) {
        set("querytime", seconds);
    }

    public synchronized void start() {
        runTime = 0;
        startTime = SystemClock.uptimeMillis();
    }

    public synchronized void pause() {
        // Only an open stretch counts. For example, start at 1000, pause at 2000, resume at 5000
        // and end at 5500 give 1000 + 500 = 1500.
        if (startTime > 0) {
            runTime += SystemClock.uptimeMillis() - startTime;
            startTime = 0;
        }
    }

    public synchronized void resume() {
        // Resuming while already running keeps the current stamp, so no time is counted twice.
        if (startTime == 0) {
            startTime = SystemClock.uptimeMillis();
        }
    }

    public synchronized void end() {
        pause();
    }

    public synchronized void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * The scan was cut short: nothing is reported.
     */
    public synchronized void abort() {
        pause();
        // Nothing here clears this flag, not even start(), so every later report() does nothing.
        aborted = true;
    }

    @Override
    public synchronized void report() {
        if (aborted) {
            return;
        }
        set("scanpoint", scanPoints);
        set("usetime", runTime);
        set("cancel", canceled);
        super.report();
    }
}

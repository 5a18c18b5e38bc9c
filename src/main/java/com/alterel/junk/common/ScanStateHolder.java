/*
 * One shared holder whose start time is 0 until reset is first called; both methods lock it, and
 * the time comes from uptimeMillis, so it is not wall-clock time.
 */
package com.alterel.junk.common;

import android.os.SystemClock;

/**
 * The state of the scan under way: when it started.
 */
public class ScanStateHolder {
    private static final ScanStateHolder INSTANCE = new ScanStateHolder();

    private long startTime = 0;

    public static ScanStateHolder getInstance() {
        return INSTANCE;
    }

    /**
     * A new scan starts now.
     */
    public synchronized void reset() {
        startTime = SystemClock.uptimeMillis();
    }

    public synchronized long getStartTime() {
        return startTime;
    }
}

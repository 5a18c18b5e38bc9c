/*
 * Maps a native scan's StatReporter calls onto a ScanObserver. reportKey becomes onPath,
 * shouldReport becomes acceptFile, and reportSample becomes onFileStat; the other reports are
 * ignored. Unlike the other adapters, it performs no null check, so it needs a non-null observer.
 */
package com.alterel.util.scan;

import com.alterel.util.ScanObserver;
import com.alterel.util.StatReporter;

/**
 * Passes what a native folder scan of FileUtil reports to a ScanObserver: each folder entered,
 * whether a file counts, and each counted file (path, size and access, modify and change time in
 * seconds). The other reports have no counterpart in the observer.
 */
class ObserverStatReporter implements StatReporter {

    private final ScanObserver observer;

    ObserverStatReporter(ScanObserver observer) {
        this.observer = observer;
    }

    @Override
    public void reportSample(String key, long value, int x, int y, int z) {
        // Only y is passed on as the time, multiplied by 1000 so that seconds become milliseconds
        // (60 becomes 60000). x and z are dropped.
        observer.onFileStat(key, value, y * 1000L);
    }

    @Override
    public void reportKey(String tbl_kn) {
        observer.onPath(tbl_kn);
    }

    @Override
    public void reportName(String value) {
    }

    @Override
    public void reportFlags(String tbl_kn_str, boolean v1, boolean v2, int v3) {
    }

    @Override
    public void reportValue(String tbl_kv, String format) {
    }

    @Override
    public void reportPair(String tbl_kv, String format) {
    }

    @Override
    public void reportTimed(String tableName, String extra, long duration) {
    }

    @Override
    public boolean shouldReport(String key, long time) {
        // The time is passed on exactly as received, without the multiplication by 1000 that
        // reportSample applies.
        return observer.acceptFile(key, time);
    }
}

/*
 * Each record call folds one lookup's statistics into running totals under the object lock, and
 * the getters read them back under the same lock.
 */
package com.alterel.junk.cache;

import com.alterel.cleancloud.core.model.QueryStatistics;

/**
 * Sums up the residual rule lookups of a rubbish scan: when the last one was recorded, which kinds
 * ran (flag 1 the local rules, flag 2 the cloud service), how many failed, and whether the cloud
 * answered.
 */
public class ScanStats {
    private long queryStamp;
    private int queryFlags;
    private int errorCount;
    private boolean cloudHit;

    public synchronized void record(QueryStatistics stat) {
        // A null statistic changes nothing, not even the stamp.
        if (stat == null) {
            return;
        }
        queryStamp = System.currentTimeMillis();
        // A lookup that sent cloud requests adds flag 2, and one that sent none adds flag 1; after
        // one of each, the flags read 3.
        queryFlags |= stat.requestCount > 0 ? 2 : 1;
        errorCount += stat.errorCount;
        if (stat.responseCount > 0) {
            cloudHit = true;
        }
    }

    public synchronized long getQueryStamp() {
        return queryStamp;
    }

    public synchronized int getQueryFlags() {
        return queryFlags;
    }

    /** 0 when every lookup succeeded, else the number that failed. */
    public synchronized int getQueryResult() {
        return errorCount;
    }

    public synchronized boolean isCloudHit() {
        return cloudHit;
    }
}

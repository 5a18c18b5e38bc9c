/*
 * Callers implement it to receive results in batches, with the last batch flagged, to receive
 * progress as a percentage, and to be asked whether to stop.
 */
package com.alterel.cleancloud;

import java.util.Collection;

/**
 * Hears the results of a cache rule lookup batch by batch, and is asked whether to stop.
 */
public interface CloudScanCallback {
    void onScanProgress(int percent);

    void onResult(int batchCount, Collection<CacheQueryResult> results, boolean isLast);

    boolean checkStop();
}

/*
 * Passes batches of cloud cache-query results to the owner's onCloudResult until cancel is called,
 * and ignores progress updates. checkStop reports stopped once this listener is cancelled or the
 * bound task stops.
 */
package com.alterel.junk.cache;

import java.util.Collection;

class CancellableResultListener implements com.alterel.cleancloud.CloudScanCallback {
    final SdCardCacheScanTask owner;
    /**
     * Volatile, so a cancel made on one thread is seen by callbacks running on another.
     */
    private volatile boolean cancelled;
    private Controllable task;

    public CancellableResultListener(SdCardCacheScanTask owner, Controllable task) {
        this.owner = owner;
        this.cancelled = false;
        this.task = task;
    }

    @Override
    public void onScanProgress(int percent) {
    }

    @Override
    public void onResult(int batchCount, Collection<com.alterel.cleancloud.CacheQueryResult> rules, boolean isLast) {
        if (cancelled) {
            return;
        }
        owner.onCloudResult(rules, this.task);
    }

    @Override
    public boolean checkStop() {
        return cancelled || (this.task != null && this.task.isStopped());
    }

    public void cancel() {
        this.cancelled = true;
    }
}

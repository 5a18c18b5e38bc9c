/*
 * Tells the cloud scan to stop whenever the bound task reports it is stopped; task must be
 * non-null.
 */
package com.alterel.junk.cache;

class StopCheckAdapter implements com.alterel.cleancloud.ScanOptions {
    final SdCardCacheScanTask owner;
    final Controllable task;

    StopCheckAdapter(SdCardCacheScanTask owner, Controllable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public boolean shouldStop() {
        return this.task.isStopped();
    }
}

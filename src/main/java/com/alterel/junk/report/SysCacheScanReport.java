/*
 * Adds system cache columns to the base scan row. Plain and chainable setters store the values,
 * and report() writes them before the base class writes its own columns and sends. The inherited
 * reset() does not clear these fields, so they carry into the next report unless set again.
 */
package com.alterel.junk.report;

/**
 * The scan row of the system cache phase (table cm_junk_scan_syscache): the packages and storages
 * looked at, how long the package size queries queued, and whether the phase finished.
 */
public class SysCacheScanReport extends ScanReport {
    private byte scanType = 0;
    private boolean finished = false;
    private int ignoreFlags = 0;
    private int packageCount = 0;
    private int queueCount = 0;
    private int queueTime = 0;
    private int storageCount = 0;

    public SysCacheScanReport() {
        super("cm_junk_scan_syscache");
    }

    public void setType(byte scanType) {
        this.scanType = scanType;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setIgnoreFlags(int ignoreFlags) {
        this.ignoreFlags = ignoreFlags;
    }

    /**
     * Returns this so it can chain with setQueueCount and setStorageCount.
     */
    public SysCacheScanReport setPackageCount(int packageCount) {
        this.packageCount = packageCount;
        return this;
    }

    public SysCacheScanReport setQueueCount(int queueCount) {
        this.queueCount = queueCount;
        return this;
    }

    public void setQueueTime(int queueTime) {
        this.queueTime = queueTime;
    }

    public SysCacheScanReport setStorageCount(int storageCount) {
        this.storageCount = storageCount;
        return this;
    }

    @Override
    public synchronized void report() {
        set("scantype", scanType);
        set("finished", finished);
        set("ignore", ignoreFlags);
        set("pkgs", packageCount);
        set("queue", queueCount);
        set("queuetime", queueTime);
        set("storages", storageCount);
        // Called last, after the extra columns are set, because the base report() is what sends
        // the row.
        super.report();
    }
}

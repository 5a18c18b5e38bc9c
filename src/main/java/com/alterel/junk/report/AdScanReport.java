/*
 * Extends the plain scan row with ad-cache counters. addCacheResult adds to them under the object
 * lock, and report() writes them into the row before the base class sends it.
 */
package com.alterel.junk.report;

/**
 * The scan row of the ad folder phase (table cm_junk_scan_ad), which also counts the cached ad
 * results: how many were found, how many of them checked, and their size.
 */
public class AdScanReport extends ScanReport {
    private int found = 0;
    private int checked = 0;
    private long foundSize = 0;

    public AdScanReport() {
        super("cm_junk_scan_ad");
    }

    /**
     * Found and checked are counted separately, and the size counts only toward found. For
     * example, (true, false, 500) gives found 1, checked 0 and adsize 500.
     */
    public synchronized void addCacheResult(boolean found, boolean checked, long size) {
        if (found) {
            this.found++;
            this.foundSize += size;
        }
        if (checked) {
            this.checked++;
        }
    }

    @Override
    public synchronized void report() {
        set("adfound", found);
        set("adchecked", checked);
        set("adsize", foundSize);
        // The base report() writes its own columns and then sends, so the ad columns set above go
        // out in the same row.
        super.report();
    }
}

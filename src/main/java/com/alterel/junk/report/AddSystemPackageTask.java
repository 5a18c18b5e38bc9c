/*
 * A Runnable that marks the clean as started and counts one folder into the report's sysCacheStats
 * section.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.BigFileFolder;

/**
 * Counts one cleaned system folder into the report's system cache stats.
 */
class AddSystemPackageTask implements Runnable {
    final CacheJunkReport report;
    final BigFileFolder folder;

    AddSystemPackageTask(CacheJunkReport cacheJunkReport, BigFileFolder bigFileFolder) {
        this.report = cacheJunkReport;
        this.folder = bigFileFolder;
    }

    @Override
    public void run() {
        this.report.markCleanStarted();
        this.report.sysCacheStats.addCount(1);
        this.report.sysCacheStats.addSize(this.folder.getSize());
        // The same folder size is also added to the report's running systemCacheSize total.
        this.report.systemCacheSize += this.folder.getSize();
    }
}

/*
 * A Runnable that marks the clean as started on the collector and adds one folder and its size to
 * the sdCacheDirStats section.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.BigFileFolder;

/**
 * Counts one cleaned package cache folder into the collector's cache folder stats.
 */
class PackageCacheReportTask implements Runnable {
    final JunkReportCollector collector;
    final BigFileFolder item;

    PackageCacheReportTask(JunkReportCollector junkReportCollector, BigFileFolder junkItem) {
        this.collector = junkReportCollector;
        this.item = junkItem;
    }

    @Override
    public void run() {
        collector.markCleanStarted();
        collector.sdCacheDirStats.addCount(1);
        // The item's size is read with no null check, so the item must not be null.
        collector.sdCacheDirStats.addSize(item.getSize());
    }
}

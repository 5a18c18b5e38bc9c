/*
 * A Runnable that marks the clean as started, adds one item and its size to the collector's
 * sdCacheStats, and passes the item to addSdcardCacheSize.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.JunkChildModel;

/**
 * Counts one cleaned SD-card cache item into the collector's SD cache stats and its package's result.
 */
class SdCacheReportTask implements Runnable {
    final JunkReportCollector collector;
    final JunkChildModel item;

    SdCacheReportTask(JunkReportCollector junkReportCollector, JunkChildModel junkItem) {
        this.collector = junkReportCollector;
        this.item = junkItem;
    }

    @Override
    public void run() {
        collector.markCleanStarted();
        collector.sdCacheStats.addCount(1);
        collector.sdCacheStats.addSize(item.getSize());
        collector.addSdcardCacheSize(item);
    }
}

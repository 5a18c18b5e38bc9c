/*
 * Queued task that records one cleaned system-cache item in the collector: it marks cleaning
 * started, adds one item and its size to sysCacheStats, and adds the size to the item's package
 * entry in resultsByPackage.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.JunkChildModel;

class SysCacheReportTask implements Runnable {
    final JunkReportCollector collector;
    final JunkChildModel item;

    SysCacheReportTask(JunkReportCollector junkReportCollector, JunkChildModel junkChildModel) {
        this.collector = junkReportCollector;
        this.item = junkChildModel;
    }

    @Override
    public void run() {
        collector.markCleanStarted();
        collector.sysCacheStats.addCount(1);
        collector.sysCacheStats.addSize(item.getSize());
        JunkReportCollector.accessAddSystemCacheSize(collector, item);
    }
}

/*
 * A Runnable that marks the clean as started on the collector and adds one folder and its size to
 * the sysCacheDirStats section.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.BigFileFolder;

/**
 * Counts one cleaned package folder into the collector's package folder stats.
 */
class PackageReportTask implements Runnable {
    final JunkReportCollector collector;
    final BigFileFolder item;

    PackageReportTask(JunkReportCollector junkReportCollector, BigFileFolder junkItem) {
        this.collector = junkReportCollector;
        this.item = junkItem;
    }

    @Override
    public void run() {
        collector.markCleanStarted();
        collector.sysCacheDirStats.addCount(1);
        collector.sysCacheDirStats.addSize(item.getSize());
    }
}

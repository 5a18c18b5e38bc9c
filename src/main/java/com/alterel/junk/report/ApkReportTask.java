/*
 * A Runnable that marks the clean as started on the collector, then adds one item and the APK's
 * size to its apkFileStats section.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.APKModel;

/**
 * Counts one cleaned APK file into the collector's APK stats.
 */
class ApkReportTask implements Runnable {
    final JunkReportCollector collector;
    final APKModel item;

    ApkReportTask(JunkReportCollector junkReportCollector, APKModel junkItem) {
        this.collector = junkReportCollector;
        this.item = junkItem;
    }

    @Override
    public void run() {
        collector.markCleanStarted();
        collector.apkFileStats.addCount(1);
        // The item's size is read with no null check, so the item must not be null.
        collector.apkFileStats.addSize(item.getSize());
    }
}

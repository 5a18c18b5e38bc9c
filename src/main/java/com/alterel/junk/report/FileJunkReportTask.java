/*
 * Queued task that records one cleaned SD-card cache item in the collector after marking cleaning
 * started, then adds its size to the item's package entry through addSdcardCacheSize.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;

class FileJunkReportTask implements Runnable {
    final JunkReportCollector collector;
    final JunkChildModel item;

    FileJunkReportTask(JunkReportCollector junkReportCollector, JunkChildModel junkChildModel) {
        this.collector = junkReportCollector;
        this.item = junkChildModel;
    }

    @Override
    public void run() {
        collector.markCleanStarted();
        // The file-type test runs before isDirectory, so an item typed as File lands in
        // sdCacheFileStats even if it also reports being a directory; anything that is neither
        // goes to sdCacheStats, the same order splitFiles uses.
        if (item.getFileType() == JunkInfoBase.FileType.File) {
            collector.sdCacheFileStats.addCount(1);
            collector.sdCacheFileStats.addSize(item.getSize());
        } else if (item.isDirectory()) {
            collector.sdCacheDirStats.addCount(1);
            collector.sdCacheDirStats.addSize(item.getSize());
        } else {
            collector.sdCacheStats.addCount(1);
            collector.sdCacheStats.addSize(item.getSize());
        }
        collector.addSdcardCacheSize(item);
    }
}

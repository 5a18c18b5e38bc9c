/*
 * Queued task that records one leftover entry being cleaned. It marks cleaning as started on the
 * collector, then adds one item and the folder's size to appLeftoverDirStats when the folder is an
 * app folder, and to appLeftoverFileStats otherwise.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.BigFileFolder;

class AppLeftoverReportTask implements Runnable {
    final JunkReportCollector collector;
    final BigFileFolder folder;

    AppLeftoverReportTask(JunkReportCollector junkReportCollector, BigFileFolder bigFileFolder) {
        this.collector = junkReportCollector;
        this.folder = bigFileFolder;
    }

    @Override
    public void run() {
        collector.markCleanStarted();
        if (folder.isAppFolder()) {
            collector.appLeftoverDirStats.addCount(1);
            collector.appLeftoverDirStats.addSize(folder.getSize());
            return;
        }
        collector.appLeftoverFileStats.addCount(1);
        collector.appLeftoverFileStats.addSize(folder.getSize());
    }
}

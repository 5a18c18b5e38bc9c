/*
 * A Runnable that marks the clean as started on the collector and adds one folder and its size to
 * the rubbishStats section.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.BigFileFolder;

/**
 * Counts one cleaned rubbish folder into the collector's rubbish stats.
 */
class RubbishReportTask implements Runnable {
    final JunkReportCollector collector;
    final BigFileFolder item;

    RubbishReportTask(JunkReportCollector junkReportCollector, BigFileFolder junkItem) {
        this.collector = junkReportCollector;
        this.item = junkItem;
    }

    @Override
    public void run() {
        collector.markCleanStarted();
        collector.rubbishStats.addCount(1);
        collector.rubbishStats.addSize(item.getSize());
    }
}

/*
 * Queued task that records one cleaned system-cache item: it marks cleaning started on the report,
 * adds one item and the item's size to sysCacheStats, then passes the item to
 * accessAddSystemCacheSize.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.JunkChildModel;

class CacheItemReportTask implements Runnable {
    final CacheJunkReport report;
    final JunkChildModel item;

    CacheItemReportTask(CacheJunkReport cacheJunkReport, JunkChildModel junkChildModel) {
        this.report = cacheJunkReport;
        this.item = junkChildModel;
    }

    @Override
    public void run() {
        this.report.markCleanStarted();
        this.report.sysCacheStats.addCount(1);
        this.report.sysCacheStats.addSize(this.item.getSize());
        CacheJunkReport.accessAddSystemCacheSize(this.report, this.item);
    }
}

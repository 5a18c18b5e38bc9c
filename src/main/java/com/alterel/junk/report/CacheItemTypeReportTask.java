/*
 * Queued task that records one cleaned SD-cache item. After marking cleaning started, it counts
 * the item and its size in sdCacheKind17Stats when the item's kind is 17 and in sdCacheStats
 * otherwise, then passes the item on through accessCleanItem with false.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.JunkChildModel;

class CacheItemTypeReportTask implements Runnable {
    final CacheJunkReport report;
    final JunkChildModel item;

    CacheItemTypeReportTask(CacheJunkReport cacheJunkReport, JunkChildModel junkChildModel) {
        this.report = cacheJunkReport;
        this.item = junkChildModel;
    }

    @Override
    public void run() {
        this.report.markCleanStarted();
        if (this.item.getKind() == 17) {
            this.report.sdCacheKind17Stats.addCount(1);
            this.report.sdCacheKind17Stats.addSize(this.item.getSize());
        } else {
            this.report.sdCacheStats.addCount(1);
            this.report.sdCacheStats.addSize(this.item.getSize());
        }
        CacheJunkReport.accessCleanItem(this.report, this.item, false);
    }
}

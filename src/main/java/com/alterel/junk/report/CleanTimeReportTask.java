/*
 * Builds the clean-time record for a CacheJunkReport from its section stats and per-task timings.
 * It first rebuilds the three size totals from the sections. It then writes a query-string style
 * record of timings and sizes to CacheConfig under cm_junk_clean_time and to the log. Last, it
 * stores the current totals as the baselines for the next run, so the sizes in each record are
 * growth since the previous run rather than whole totals.
 */
package com.alterel.junk.report;

import com.alterel.junk.util.CacheConfig;
import com.alterel.util.Logger2;

class CleanTimeReportTask implements Runnable {
    final CacheJunkReport report;

    CleanTimeReportTask(CacheJunkReport cacheJunkReport) {
        this.report = cacheJunkReport;
    }

    @Override
    public void run() {
        // The totals are rebuilt from the sections on every run: the SD total joins the kind-17
        // and other SD-cache sections, and the rubbish total joins the three leftover sections.
        this.report.sysCacheTotal = this.report.sysCacheStats.getTotalSize();
        this.report.sdCacheTotal = this.report.sdCacheKind17Stats.getTotalSize() + this.report.sdCacheStats.getTotalSize();
        this.report.rubbishTotal = (this.report.leftoverKind18Stats.getTotalSize() + this.report.leftoverStats.getTotalSize()) + this.report.appFolderLeftoverStats.getTotalSize();
        // sys_t is the sum of four ADVSTD timings (system cache, SD cache, rubbish and APK), while
        // sd_t, rub_t, total_t and total_told each take a single timing.
        long sysTime = (((CacheJunkReport.accessCleanTime(this.report, JunkReport.EnumCleanTask.SYSCACHE_ADVSTD) + CacheJunkReport.accessCleanTime(this.report, JunkReport.EnumCleanTask.SDCACHE_ADVSTD)) + CacheJunkReport.accessCleanTime(this.report, JunkReport.EnumCleanTask.RUBBISH_ADVSTD)) + CacheJunkReport.accessCleanTime(this.report, JunkReport.EnumCleanTask.APK_ADVSTD));
        long sdTime = CacheJunkReport.accessCleanTime(this.report, JunkReport.EnumCleanTask.SDCACHE_ADV);
        long rubbishTime = CacheJunkReport.accessCleanTime(this.report, JunkReport.EnumCleanTask.RUBBISH_ADV);
        long totalTime = CacheJunkReport.accessCleanTime(this.report, JunkReport.EnumCleanTask.TOTAL_ADV);
        long scanTime = CacheJunkReport.accessCleanTime(this.report, JunkReport.EnumCleanTask.SCAN_ADV);
        StringBuilder builder = new StringBuilder();
        // The t field is fixed at 3, and the proc and apk fields are written as zero.
        builder.append("t=").append(Integer.toString(3)).append("&");
        builder.append("proc_t=").append(0).append("&");
        builder.append("proc_s=").append(0).append("&");
        builder.append("sys_t=").append(Long.toString(sysTime)).append("&");
        // Each size field is a delta against the baseline saved by the previous run: with
        // sysCacheTotal 500 and lastSysCacheTotal 200 this writes sys_s=300.
        builder.append("sys_s=").append(Long.toString(this.report.sysCacheTotal - this.report.lastSysCacheTotal)).append("&");
        builder.append("sd_t=").append(Long.toString(sdTime)).append("&");
        builder.append("sd_s=").append(Long.toString(this.report.sdCacheTotal - this.report.lastSdCacheTotal)).append("&");
        builder.append("rub_t=").append(Long.toString(rubbishTime)).append("&");
        builder.append("rub_s=").append(Long.toString(this.report.rubbishTotal - this.report.lastRubbishTotal)).append("&");
        builder.append("apk_t=").append(Long.toString(0L)).append("&");
        builder.append("apk_s=").append(Long.toString(0L)).append("&");
        builder.append("total_fc=").append(Integer.toString(this.report.cleanedFileCount)).append("&");
        builder.append("total_t=").append(Long.toString(totalTime)).append("&");
        builder.append("total_told=").append(Long.toString(scanTime));
        CacheConfig.getInstance().putString("cm_junk_clean_time", builder.toString());
        Logger2.log("cm_junk_clean_time", builder.toString());
        // The baselines move only after the record is written, so the next run's deltas cover just
        // the growth from here; in the example the next baseline is 500.
        this.report.lastSysCacheTotal = this.report.sysCacheTotal;
        this.report.lastSdCacheTotal = this.report.sdCacheTotal;
        this.report.lastRubbishTotal = this.report.rubbishTotal;
    }
}

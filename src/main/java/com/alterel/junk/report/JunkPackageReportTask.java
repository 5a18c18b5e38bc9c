/*
 * Queued task that records one cleaned package folder in a CacheJunkReport: after marking cleaning
 * started, it counts the folder and its size in exactly one of four sections.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.BigFileFolder;

class JunkPackageReportTask implements Runnable {
    final CacheJunkReport report;
    final BigFileFolder folder;

    JunkPackageReportTask(CacheJunkReport cacheJunkReport, BigFileFolder bigFileFolder) {
        this.report = cacheJunkReport;
        this.folder = bigFileFolder;
    }

    @Override
    public void run() {
        boolean isSystemPackage = this.folder.isSystemPackage();
        this.report.markCleanStarted();
        // The first matching test wins: a system package goes to sysCacheStats even if its kind is
        // 18 or it is an app folder; after that, kind 18 goes to leftoverKind18Stats, app folders
        // go to appFolderLeftoverStats, and the rest go to leftoverStats.
        if (isSystemPackage) {
            this.report.sysCacheStats.addCount(1);
            this.report.sysCacheStats.addSize(this.folder.getSize());
        } else if (this.folder.getKind() == 18) {
            this.report.leftoverKind18Stats.addCount(1);
            this.report.leftoverKind18Stats.addSize(this.folder.getSize());
        } else if (this.folder.isAppFolder()) {
            this.report.appFolderLeftoverStats.addCount(1);
            this.report.appFolderLeftoverStats.addSize(this.folder.getSize());
        } else {
            this.report.leftoverStats.addCount(1);
            this.report.leftoverStats.addSize(this.folder.getSize());
        }
    }
}

/*
 * A Runnable that marks the clean as started. For an APK that is present, it then adds one cleaned
 * file to the report and adds the APK's size to apkSize.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.APKModel;

/**
 * Counts one cleaned APK file into the report; a missing APK (the report posts this task without
 * checking) counts nothing.
 */
class ApkModelTask implements Runnable {
    final CacheJunkReport report;
    final APKModel apk;

    ApkModelTask(CacheJunkReport cacheJunkReport, APKModel apkModel) {
        this.report = cacheJunkReport;
        this.apk = apkModel;
    }

    @Override
    public void run() {
        this.report.markCleanStarted();
        // A null APK still marks the clean as started.
        if (this.apk != null) {
            this.report.cleanedFileCount++;
            this.report.apkSize += this.apk.getSize();
        }
    }
}

/*
 * A Runnable that, when run, marks the clean as started on the given report and adds one cleaned
 * file and the media file's size to its totals.
 */
package com.alterel.junk.report;

import com.alterel.junk.bean.MediaFile;

/**
 * Counts one cleaned media file into the report: one more file cleaned and its size.
 */
class AddMediaItemTask implements Runnable {
    final CacheJunkReport report;
    final MediaFile media;

    AddMediaItemTask(CacheJunkReport cacheJunkReport, MediaFile mediaFile) {
        this.report = cacheJunkReport;
        this.media = mediaFile;
    }

    @Override
    public void run() {
        this.report.markCleanStarted();
        this.report.cleanedFileCount++;
        this.report.mediaSize += this.media.getSize();
    }
}

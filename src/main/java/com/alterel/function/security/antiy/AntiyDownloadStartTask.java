/*
 * Runnable that asks the owning downloader to start its download and, when startDownload returns
 * false, calls resetDownloading at once.
 */
package com.alterel.function.security.antiy;

/**
 * Starts the delayed background download; a download that could not start clears the
 * downloading flags, so a later day can try again.
 */
class AntiyDownloadStartTask implements Runnable {
    final AntiyLibDownloader owner;

    AntiyDownloadStartTask(AntiyLibDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.startDownload()) {
            owner.resetDownloading();
        }
    }
}

/*
 * Gives an AntiyDownloadTask its own thread, so startDownload returns as soon as the thread
 * starts.
 */
package com.alterel.function.security.antiy;

class AntiyDownloadThread extends Thread {
    final AntiyLibDownloader owner;
    final AntiyDownloadTask task;

    AntiyDownloadThread(AntiyLibDownloader paramAntiyLibDownloader, AntiyDownloadTask paramAntiyDownloadTask) {
        this.owner = paramAntiyLibDownloader;
        this.task = paramAntiyDownloadTask;
    }

    @Override
    public void run() {
        this.task.download();
    }
}

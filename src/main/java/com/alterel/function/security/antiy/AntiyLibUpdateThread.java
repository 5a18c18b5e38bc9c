/*
 * Named thread whose run calls download() on the owner's downloader, so the whole blocking update
 * happens on this thread.
 */
package com.alterel.function.security.antiy;

/**
 * Runs the updater's blocking download off the UI thread.
 */
class AntiyLibUpdateThread extends Thread {
    final AntiyLibUpdater owner;

    AntiyLibUpdateThread(AntiyLibUpdater owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.downloader.download();
    }
}

/*
 * Background thread whose run() calls CloudCacheMaintainer.cleanStaleCaches(), keeping that work
 * off the thread that starts it.
 */
package com.alterel.function.junk.ui.fragment;

import com.alterel.cleancloudhelper.CloudCacheMaintainer;

class CloudUpdateThread extends Thread {
    final JunkHandler owner;

    CloudUpdateThread(JunkHandler junkHandler) {
        this.owner = junkHandler;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        CloudCacheMaintainer.cleanStaleCaches();
    }
}

package com.alterel.function.junk.ui.fragment;

import android.os.SystemClock;

class IdleTimeoutTask implements Runnable {
    final ScanStateCallback owner;

    IdleTimeoutTask(ScanStateCallback scanStateCallback) {
        this.owner = scanStateCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Rescan only when the last scan is at least five minutes old
        if (System.currentTimeMillis() - JunkStandardFragment.lastScanTime >= 300000L) {
            this.owner.owner.scanStartUptime = SystemClock.uptimeMillis();
            this.owner.owner.enterScanMode();
        }
    }
}

/*
 * Posts message 49 to the scan handler at most once until resumeLocked is cleared again, which
 * JunkListListener does after a removal. In the background the message carries the last group and
 * child positions; in the foreground it carries 0 and -1.
 */
package com.alterel.function.junk.ui.fragment;

class ScanNotifyRunnable implements Runnable {
    final JunkStandardFragment fragment;

    ScanNotifyRunnable(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.fragment.resumeLocked) {
            this.fragment.resumeLocked = true;
            if (this.fragment.inBackground) {
                this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(49, this.fragment.lastGroupPosition, this.fragment.lastChildPosition));
            } else {
                this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(49, 0, -1));
            }
        }
    }
}

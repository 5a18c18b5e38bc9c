/*
 * Blocks its thread for ten seconds and then sends message 120 to the fragment's scan handler. If
 * the sleep is interrupted it logs and prints the error and sends nothing.
 */
package com.alterel.function.junk.ui.fragment;

import com.alterel.util.Logger2;

class SleepThenNotifyTask implements Runnable {
    final JunkStandardFragment fragment;

    SleepThenNotifyTask(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            Thread.sleep(10000L);
            this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(120));
        } catch (InterruptedException e) {
            Logger2.log("std_clean", "sleep failed");
            e.printStackTrace();
        }
    }
}

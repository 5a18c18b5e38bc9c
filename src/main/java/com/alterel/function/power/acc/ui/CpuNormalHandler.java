/*
 * Handles UI messages for the CPU scan screen: message 4 replays the scanning animation, and
 * message 5 ends the scan and shows the result.
 */
package com.alterel.function.power.acc.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CpuNormalHandler extends Handler {
    final CpuNormalActivity activity;
    /**
     * Held weakly, so queued messages don't keep the activity alive; messages that arrive after it
     * is gone or finishing are dropped.
     */
    private final WeakReference<CpuNormalActivity> activityRef;

    public CpuNormalHandler(CpuNormalActivity outer, CpuNormalActivity target) {
        this.activity = outer;
        this.activityRef = new WeakReference<>(target);
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        CpuNormalActivity target;
        if ((target = this.activityRef.get()) != null && !target.isFinishing()) {
            switch (message.what) {
                case 4:
                    target.scanningView.playAnimation();
                    break;
                case 5:
                    // The scan flag is cleared on the strongly held activity, and the result is
                    // shown on the weakly held one.
                    this.activity.scanStarted = false;
                    target.showResult();
            }

        }
    }
}

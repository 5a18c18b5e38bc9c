/*
 * Feeds scan progress into the scanning view and, at the end of each pass, decides whether to
 * replay the animation or show the result.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.ui.widget.ProgressListener;
import com.alterel.prefs.AlteRelPrefs;

class CpuProgressListener implements ProgressListener {
    final CpuNormalActivity activity;

    CpuProgressListener(CpuNormalActivity activity) {
        this.activity = activity;
    }

    public void onProgress(float percent) {
        this.activity.scanningView.setPercent(percent);
    }

    public void onComplete() {
        // Example: if the kill task is still running, the first pass gives finishCount 1 and sends
        // message 4 to replay. The second pass reaches 2 and shows the result anyway.
        ++this.activity.finishCount;
        if (this.activity.scanFinished || this.activity.finishCount >= 2) {
            // Message 5 clears the scan-started flag and shows the result after a 100 ms delay.
            this.activity.uiHandler.sendEmptyMessageDelayed(5, 100L);
            // The guard saves the last check time only once per activity, even if passes keep
            // completing.
            if (!this.activity.lastCheckSaved) {
                this.activity.lastCheckSaved = true;
                AlteRelPrefs.getInstance(this.activity.context).setCpuNormalLastCheckTime(System.currentTimeMillis());
            }
        } else {
            this.activity.uiHandler.sendEmptyMessage(4);
        }
    }
}

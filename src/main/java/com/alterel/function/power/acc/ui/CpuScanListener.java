/*
 * When the scanning animation finishes, restarts the scan controller with stop and then start, so
 * a fresh pass begins; without a controller nothing happens.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.ui.widget.AnimationFinishCallback;

class CpuScanListener implements AnimationFinishCallback {
    final CpuNormalActivity activity;

    CpuScanListener(CpuNormalActivity activity) {
        this.activity = activity;
    }

    public void onFinished() {
        if (this.activity.scanController != null) {
            this.activity.scanController.stop();
            this.activity.scanController.start();
        }
    }
}

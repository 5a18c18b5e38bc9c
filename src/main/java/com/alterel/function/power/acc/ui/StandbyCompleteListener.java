/*
 * Passes the end of a scan on to the activity's standby controller, and does nothing if that
 * controller is null.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.ui.widget.ScanEndListener;

class StandbyCompleteListener implements ScanEndListener {
    final OnetapStandbyActivity activity;

    StandbyCompleteListener(OnetapStandbyActivity activity) {
        this.activity = activity;
    }

    public void onEnd() {
        if (this.activity.standbyController != null) {
            this.activity.standbyController.onScanEnd();
        }

    }
}

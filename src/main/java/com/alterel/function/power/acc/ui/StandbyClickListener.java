/*
 * Lets a click finish the standby activity only while the scan view is showing; clicks at other
 * times do nothing.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class StandbyClickListener implements View.OnClickListener {
    final OnetapStandbyActivity activity;

    StandbyClickListener(OnetapStandbyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.scanShowing) {
            this.activity.finishSafely();
        }
    }
}

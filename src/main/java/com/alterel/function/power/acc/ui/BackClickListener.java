/*
 * Routes a click to the activity's onBackPressed, so the view acts like the system back key.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CpuNormalActivity activity;

    BackClickListener(CpuNormalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

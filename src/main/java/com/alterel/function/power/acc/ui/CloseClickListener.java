/*
 * Finishes the standby activity on click; StandbyUiCallback.finish attaches it to the cover
 * window's title.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final StandbyUiCallback owner;

    CloseClickListener(StandbyUiCallback owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.activity.finish();
    }
}

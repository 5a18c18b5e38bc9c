/*
 * Click handler that finishes the local web activity it was built with, whichever view it is
 * attached to.
 */
package com.alterel.function.setting;

import android.view.View;

/**
 * Closes the local web page when its title is tapped.
 */
class LocalWebTitleClickListener implements View.OnClickListener {
    final LocalWebActivity activity;

    LocalWebTitleClickListener(LocalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

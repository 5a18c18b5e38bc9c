/*
 * Finishes the given ProcessWhiteListActivity on any click; it is TitleBackClickListener typed to
 * that one screen.
 */
package com.alterel.function.boost;

import android.view.View;

/**
 * Closes the ignore-list screen when its title is tapped.
 */
class TitleClickListener implements View.OnClickListener {
    final ProcessWhiteListActivity activity;

    TitleClickListener(ProcessWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * A click listener that finishes the activity it was given, whichever view was clicked.
 */
package com.alterel.function.boost;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen when its title is tapped.
 */
class TitleBackClickListener implements View.OnClickListener {
    final Activity activity;

    TitleBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Passes the UFO animation's near-end signal to the handler as a background fade request, which in
 * turn schedules the result card; start and stop need no action.
 */
package com.alterel.function.boost.onetap;

import com.alterel.function.boost.onetap.widget.UfoListener;

class ResultViewCallback implements UfoListener {
    final OneTapCleanerActivity activity;

    ResultViewCallback(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNearEnd(long elapsed) {
        activity.handler.sendEmptyMessage(ActivityHandler.MESSAGE_COLOR_BG_FADE);
    }
}

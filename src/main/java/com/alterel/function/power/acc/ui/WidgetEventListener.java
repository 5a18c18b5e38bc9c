/*
 * Forwards the scan widget's end event to the activity's handler as message 5, so the activity
 * handles it on the handler's thread.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.ui.widget.ScanEndListener;

class WidgetEventListener implements ScanEndListener {
    final AppStandbyMainActivity activity;

    WidgetEventListener(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    public void onEnd() {
        this.activity.handler.sendEmptyMessage(5);
    }
}

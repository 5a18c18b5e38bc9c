/*
 * Handles choices from the accessibility prompt dialog. The activity keeps the check box state;
 * choice 2 either disables the dialog or stores the current time, and choice 1 starts the
 * accessibility helper.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.battery.AccDialogCallback;

class ResultActionListener implements AccDialogCallback {
    final AppStandbyMainActivity activity;

    ResultActionListener(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    public void onShow() {
    }

    public void onCheckChanged(boolean checked) {
        this.activity.dialogShown = checked;
    }

    public void onChoice(int which) {
        // For choice 2, a ticked box sets the dialog as disabled; otherwise the current time is
        // saved as the dialog's last time.
        if (which == 2) {
            if (this.activity.dialogShown) {
                this.activity.settings.setAccDialogDisabled(true);
            } else {
                this.activity.settings.setAccDialogLastTime(System.currentTimeMillis());
            }
        } else if (which == 1) {
            // The helper is kept on the activity, and its listener is set before start so events
            // raised by start reach the adapter.
            this.activity.resultHelper = AccessibilityHelper.getInstance(activity);
            this.activity.resultHelper.setListener(new StandbyCallbackAdapter(this));
            this.activity.resultHelper.start();
        }
    }
}

/*
 * Runnable that asks the activity's autostart service to refresh. The service field is read when
 * the task runs, so whether the service is bound then is what counts; a RemoteException is only
 * printed.
 */
package com.alterel.function.abnormal.ui;

import android.os.RemoteException;

/**
 * Runnable asking the activity's autostart service to update; it does nothing when the service is
 * not bound.
 */
class AutostartUpdateTask implements Runnable {
    final AbnormalNotifyActivity activity;

    AutostartUpdateTask(AbnormalNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.autostartService != null) {
            try {
                activity.autostartService.refresh();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}

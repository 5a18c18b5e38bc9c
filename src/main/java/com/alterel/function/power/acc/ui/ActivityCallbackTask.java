/*
 * Runnable that starts the activity's scanning layout animation, and does nothing while that
 * layout is still null.
 */
package com.alterel.function.power.acc.ui;

class ActivityCallbackTask implements Runnable {
    final AppStandbyMainActivity activity;
    
    ActivityCallbackTask(AppStandbyMainActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        if (this.activity.scanningLayout != null) {
            this.activity.scanningLayout.start();
        }
    }
}

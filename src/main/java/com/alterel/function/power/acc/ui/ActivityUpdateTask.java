/*
 * Runnable that lets a handler or view post a refresh of the activity's list state for later.
 */
package com.alterel.function.power.acc.ui;

class ActivityUpdateTask implements Runnable {
    final AppStandbyMainActivity activity;

    ActivityUpdateTask(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.updateListState();
    }
}

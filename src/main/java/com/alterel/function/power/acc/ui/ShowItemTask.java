/*
 * Defers one core event: run passes the captured event to the activity's handleEvent on whichever
 * thread runs this task.
 */
package com.alterel.function.power.acc.ui;

import client.core.model.CoreEvent;

class ShowItemTask implements Runnable {
    final AppStandbyMainActivity activity;
    final CoreEvent model;

    ShowItemTask(AppStandbyMainActivity activity, CoreEvent model) {
        this.activity = activity;
        this.model = model;
    }

    public void run() {
        this.activity.handleEvent(this.model);
    }
}

/*
 * Hands a scanned list to the activity's onAppsScanned when run; StandbyUiCallback.setItems posts
 * it to the activity's handler.
 */
package com.alterel.function.power.acc.ui;

import java.util.List;

class StandbyListRunnable implements Runnable {
    final StandbyUiCallback owner;
    final List list;

    StandbyListRunnable(StandbyUiCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    public void run() {
        this.owner.activity.onAppsScanned(this.list);
    }
}

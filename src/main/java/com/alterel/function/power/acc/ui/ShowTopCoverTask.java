/*
 * Calls showScanning on the standby activity; StandbyUiCallback.start posts it to the handler.
 */
package com.alterel.function.power.acc.ui;

class ShowTopCoverTask implements Runnable {
    final StandbyUiCallback owner;

    ShowTopCoverTask(StandbyUiCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.showScanning();
    }
}

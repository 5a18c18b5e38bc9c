/*
 * Calls hideScanning on the standby activity; StandbyUiCallback.reset posts it 600 ms later.
 */
package com.alterel.function.power.acc.ui;

class DelayedShowRunnable implements Runnable {
    final StandbyUiCallback owner;

    DelayedShowRunnable(StandbyUiCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.hideScanning();
    }
}

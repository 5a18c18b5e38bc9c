/*
 * Dismisses the standby activity's scanning layout when run; the null check covers an activity
 * that has no scanning layout.
 */
package com.alterel.function.power.acc.ui;

class DelayedDismissRunnable implements Runnable {
    final StandbyUiCallback owner;

    DelayedDismissRunnable(StandbyUiCallback owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.activity.scanningLayout != null) {
            this.owner.activity.scanningLayout.dismiss();
        }

    }
}

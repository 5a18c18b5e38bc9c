/*
 * Dismisses the notice, using the locker's id as it stands when the button is clicked, with action
 * 3, then unregisters the locker's receiver.
 */
package com.alterel.notification;

import android.view.View;

/**
 * The close button of the lock-screen notice: dismisses it with action 3 (ignored).
 */
class LockerCloseClickListener implements View.OnClickListener {
    final LockerNotification locker;

    LockerCloseClickListener(LockerNotification locker) {
        this.locker = locker;
    }

    @Override
    public void onClick(View v) {
        locker.dismiss(locker.currentId, 3);
        locker.unregisterReceiver();
    }
}

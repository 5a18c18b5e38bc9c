/*
 * Click handler for the lock-screen card's content. It dismisses the card with action 2, disables
 * the keyguard when a lock handle exists, and cancels the system notification at the stored
 * position.
 */
package com.alterel.notification;

import android.view.View;

import com.alterel.prefs.AlteRelPrefs;

class LockerClickListener implements View.OnClickListener {
    final LockerNotification locker;
    final int position;

    LockerClickListener(LockerNotification locker, int position) {
        this.locker = locker;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the overlay exists; after a dismiss, view is null, so repeated clicks do
        // nothing.
        if (locker.windowManager != null && locker.view != null) {
            locker.dismiss(locker.currentId, 2);
            if (locker.keyguardLock != null) {
                // Records the unlock in prefs, which makes LockerNotification.shouldShow refuse
                // later cards.
                AlteRelPrefs.getInstance(locker.context).setScreenUnlock(true);
                locker.keyguardLock.disableKeyguard();
                // Marks the keyguard as disabled, so the screen-off broadcast re-enables it and
                // unregisterReceiver keeps the receiver registered until then.
                locker.unlocked = true;
            }
            NotificationHelper.getInstance().cancelNotification(position);
        }
    }
}

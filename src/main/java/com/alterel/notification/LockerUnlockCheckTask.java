/*
 * Checks the keyguard when run. If it is still up, nothing happens and the notice stays. Otherwise
 * the notice is dismissed with the locker's current id, and the receiver is unregistered, as the
 * close button also does.
 */
package com.alterel.notification;

import android.app.KeyguardManager;

/**
 * Looks again, a second after USER_PRESENT, whether the keyguard is gone; if so the lock-screen
 * notice is dismissed with action 1.
 */
class LockerUnlockCheckTask implements Runnable {
    final LockerReceiver receiver;
    final KeyguardManager manager;

    LockerUnlockCheckTask(LockerReceiver receiver, KeyguardManager manager) {
        this.receiver = receiver;
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.inKeyguardRestrictedInputMode()) {
            receiver.locker.dismiss(receiver.locker.currentId, 1);
            receiver.locker.unregisterReceiver();
        }
    }
}

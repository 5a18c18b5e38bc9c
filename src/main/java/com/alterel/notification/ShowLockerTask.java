/*
 * Snapshot of one show request. Every field is final, so a task posted now shows exactly these
 * values when it runs. The callback then receives the result under this id.
 */
package com.alterel.notification;

import android.graphics.Bitmap;

import com.alterel.notification.normal.ResultCallback;

/**
 * Shows the lock-screen notice on the main thread.
 */
class ShowLockerTask implements Runnable {
    final LockerNotification locker;
    final int id;
    final CharSequence content;
    final Bitmap icon;
    final ResultCallback callback;

    ShowLockerTask(LockerNotification locker, int id, CharSequence content, Bitmap icon, ResultCallback callback) {
        this.locker = locker;
        this.id = id;
        this.content = content;
        this.icon = icon;
        this.callback = callback;
    }

    @Override
    public void run() {
        locker.showView(id, content, icon, callback);
    }
}

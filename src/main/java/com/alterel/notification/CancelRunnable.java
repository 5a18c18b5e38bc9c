/*
 * Cancels the notification with its stored id, then removes its entry from the owner's pending map
 * so a later scheduleCancel creates a new runnable.
 */
package com.alterel.notification;

class CancelRunnable implements Runnable {
    int notifyId = 0;
    final NotificationHelper owner;

    public CancelRunnable(final NotificationHelper owner, int nid) {
        this.owner = owner;
        notifyId = nid;
    }

    @Override
    public void run() {
        NotificationHelper.getInstance().cancelNotification(notifyId);
        if (owner.pendingRunnables != null) {
            owner.pendingRunnables.remove(notifyId);
        }
    }
}

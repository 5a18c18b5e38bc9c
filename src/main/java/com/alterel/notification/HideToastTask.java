/*
 * Wraps NotifyDispatcher.removeView in a Runnable so the removal can be posted to a handler.
 */
package com.alterel.notification;

/**
 * Takes the toast window away.
 */
class HideToastTask implements Runnable {
    final NotifyDispatcher toast;

    HideToastTask(NotifyDispatcher toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.removeView();
    }
}

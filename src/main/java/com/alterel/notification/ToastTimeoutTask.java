/*
 * Runs when durationMs has elapsed: it passes result 1 to the listener, removes the view and
 * reports op type 2.
 */
package com.alterel.notification;

class ToastTimeoutTask implements Runnable {
    final NotifyDispatcher toast;

    ToastTimeoutTask(NotifyDispatcher toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        if (toast.listener != null) {
            toast.listener.onResult(toast.currentId, 1/* 超时消失 */);
        }
        // removeView does not reset currentId, so the report still names the toast that timed out.
        toast.removeView();
        toast.postReport(toast.currentId, 2/* 超时消失 */);
    }
}

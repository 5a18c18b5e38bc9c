/*
 * Fixes the id and texts when the task is built; the context is read from the dispatcher only when
 * the task runs.
 */
package com.alterel.notification;

/**
 * Shows the toast window on the main thread.
 */
class ShowToastTask implements Runnable {
    final NotifyDispatcher toast;
    final int id;
    final CharSequence title;
    final CharSequence subtitle;

    ShowToastTask(NotifyDispatcher toast, int id, CharSequence title, CharSequence subtitle) {
        this.toast = toast;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void run() {
        toast.showView(toast.context, id, title, subtitle);
    }
}

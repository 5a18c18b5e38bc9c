/*
 * Dismisses the toast-style guide window when the runnable is run.
 */
package com.alterel.function.power.acc.ui;

class ToastDismissRunnable implements Runnable {
    final ToastWindow window;

    ToastDismissRunnable(ToastWindow window) {
        this.window = window;
    }

    public void run() {
        this.window.dismiss();
    }
}

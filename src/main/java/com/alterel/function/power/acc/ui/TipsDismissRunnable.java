/*
 * Dismisses the guide tips window whenever the runnable is run.
 */
package com.alterel.function.power.acc.ui;

class TipsDismissRunnable implements Runnable {
    final OpenAccGuideTipsWindow window;

    TipsDismissRunnable(OpenAccGuideTipsWindow window) {
        this.window = window;
    }

    public void run() {
        this.window.dismiss();
    }
}

/*
 * Clears the About screen's tap counter and pending flag when it runs, so the next tap opens a new
 * two-second counting window.
 */
package com.alterel.function.setting;

class ClickCountResetTask implements Runnable {
    final CnAboutClickListener outer;

    ClickCountResetTask(CnAboutClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.clickCount = 0;
        outer.activity.clickPending = false;
    }
}

/*
 * Re-applies the arc view's stored goal through setGoal when run. A goal of -1 means none is
 * stored, and then nothing happens.
 */
package com.alterel.ui.widget;

/**
 * Applies the goal stored before the arc was laid out.
 */
class DelayedRefresh implements Runnable {
    final PercentArcView view;

    DelayedRefresh(PercentArcView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.goal != -1) {
            view.setGoal(view.goal);
        }
    }
}

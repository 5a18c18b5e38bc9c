/*
 * A Runnable that only forwards to the activity's refreshPercentViews, so the refresh can be
 * scheduled like any other task.
 */
package com.alterel.function.main;

/**
 * Fills the storage and memory arcs of the main screen.
 */
class MiniMainRefreshTask implements Runnable {
    final MiniMainActivity activity;

    MiniMainRefreshTask(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPercentViews();
    }
}

/*
 * Runnable that removes one app row from the boost list's adapter and then asks the screen's
 * handler to refresh (message 3).
 */
package com.alterel.function.boost;

import android.view.View;

/**
 * Takes the row of an app that stopped while the screen was away out of the list (position counts
 * the list's header views, headerCount of them), then refreshes the screen.
 */
class DelayedRemoveTask implements Runnable {
    final ProcessManagerActivity activity;
    final View view;
    final int position;
    final int headerCount;

    DelayedRemoveTask(ProcessManagerActivity activity, View view, int position, int headerCount) {
        this.activity = activity;
        this.view = view;
        this.position = position;
        this.headerCount = headerCount;
    }

    @Override
    public void run() {
        // Nothing is removed if the screen is closing or has no adapter.
        if (activity.isFinishing() || activity.listAdapter == null) {
            return;
        }
        // position counts the list's header views, so subtracting headerCount gives the adapter
        // index; for example, position 5 with 2 headers removes item 3.
        activity.listAdapter.removeProcess(position - headerCount);
        // Dropping any queued message 3 before sending a new one leaves a single pending refresh.
        activity.handler.removeMessages(3);
        activity.handler.sendEmptyMessage(3);
    }
}

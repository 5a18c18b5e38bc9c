package com.alterel.function.main;

/**
 * Background start of the main screen: turns network access on and, where the browser is
 * enabled, starts browser protection.
 */
class MiniMainInitTask implements Runnable {
    final MiniMainActivity activity;

    MiniMainInitTask(MiniMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enableNetworkAccess();
    }
}

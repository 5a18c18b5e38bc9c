package com.alterel.function.power.acc.ui;

class RefreshTask implements Runnable {
    final AppStandbyMainActivity activity;

    RefreshTask(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted from onDestroy so the statistics are sent off the main thread.
     */
    public void run() {
        this.activity.reportStatistics();
    }
}

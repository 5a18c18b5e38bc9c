package com.alterel.function.power.acc.ui;

class RefreshTask implements Runnable {
    final AppStandbyMainActivity activity;

    RefreshTask(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted so the list refresh runs wherever this task is executed.
     */
    public void run() {
        this.activity.refreshList();
    }
}

/*
 * Carries out the action button's step. With no groups it closes the screen; with no selection it
 * sends message 3 and resets the total; otherwise it hands the selected items to the manager and
 * opens the one-tap standby screen.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

class StandbyActionTask implements Runnable {

    final AppStandbyMainActivity activity;

    StandbyActionTask(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // A null adapter or zero groups finishes the activity, and hibernate is still marked
        // below.
        if (this.activity.adapter == null || this.activity.adapter.getGroupCount() <= 0) {
            this.activity.finish();
        } else {
            List<ProcessModel> models = this.activity.adapter.getAllSelectedModels();
            if (models.isEmpty()) {
                this.activity.handler.sendEmptyMessage(3);
                this.activity.savablePower = 0;
                // This early return skips setting hibernate, so that statistic is recorded
                // only on the other paths.
                return;
            }
            // The pending list and the saved power size are stored before the standby screen is
            // started.
            AccManager.getInstance().setPendingList(models);
            this.activity.settings.setAppStandbyPowerSaveSize(this.activity.savablePower);
            OnetapStandbyActivity.start(this.activity, 1, false, 0);
            this.activity.actionStarted = true;
        }
        this.activity.statistics.hibernate = true;
    }
}

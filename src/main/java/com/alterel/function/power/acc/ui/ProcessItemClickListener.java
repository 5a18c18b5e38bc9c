/*
 * Reacts to a row's check change by scheduling an adapter refresh and moving the savable-power
 * total by that package's score, then refreshes the top text.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;

class ProcessItemClickListener implements ProcessClickListener {
    final AppStandbyMainActivity activity;

    ProcessItemClickListener(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(int groupPosition, int childPosition, ProcessModel model) {
        if (model != null) {
            this.activity.updateAdapterAsync();
            int discharge = this.activity.batteryHelper.getScoreFor(model.getPackageName());
            // isChecked gives the row's state as read here: checked adds the score and marks warn
            // items, unchecked subtracts it and marks keep items.
            if (model.isChecked()) {
                this.activity.savablePower += discharge;
                this.activity.hasWarnItems = true;
            } else {
                this.activity.savablePower -= discharge;
                this.activity.hasKeepItems = true;
            }
            // The total is clamped at zero: a total of 5 minus a score of 8 shows 0, not -3, and
            // checking that item again then adds 8 from 0.
            if (this.activity.savablePower <= 0) {
                this.activity.savablePower = 0;
            }
            this.activity.updateTopText(true, this.activity.hasWarnGroup);
        }
    }
}

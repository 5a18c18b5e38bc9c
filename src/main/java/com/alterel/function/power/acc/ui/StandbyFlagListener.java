package com.alterel.function.power.acc.ui;

/**
 * Any selection marks authorization as handled; which option was chosen is ignored.
 */
class StandbyFlagListener implements SelectionListener {
    final OnetapStandbyActivity activity;

    StandbyFlagListener(OnetapStandbyActivity activity) {
        this.activity = activity;
    }

    public void onSelect(int which) {
        this.activity.authorizeHandled = true;
    }
}

package com.alterel.function.power.acc.ui;

/**
 * The flow has ended with its result count (the cover window closed): authorization is handled and
 * the screen closes, which hands the result on (AccFlowPresenter.onDestroy).
 */
class StandbyFlagListener implements SelectionListener {
    final OnetapStandbyActivity activity;

    StandbyFlagListener(OnetapStandbyActivity activity) {
        this.activity = activity;
    }

    public void onSelect(int which) {
        this.activity.authorizeHandled = true;
        this.activity.finishSafely();
    }
}

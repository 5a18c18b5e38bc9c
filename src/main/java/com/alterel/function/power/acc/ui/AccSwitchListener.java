/*
 * Reacts to the accessibility service connecting for the presenter. It registers the options
 * callback and logs the switch state at most once per interval, then scans or shows the start
 * view, like the connected branch of start.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.client.AccStateListener;

class AccSwitchListener implements AccStateListener {

    final AccForceStopPresenter presenter;

    AccSwitchListener(AccForceStopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onServiceDied() {
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        // A disconnect (false) is ignored.
        if(isConnected) {
            presenter.registerOptCallback();
            boolean isAccOpened = presenter.isAccEnabled();
            presenter.maybeLogAccSwitch(isAccOpened ? "acc opened" : "acc closed");
            if(isAccOpened) {
                presenter.startScan();
            } else if(presenter.uiCallback != null) {
                presenter.uiCallback.onStart();
            }

        }
    }
}

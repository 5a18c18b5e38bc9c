/*
 * Posted by checkStopResults to the background thread; it passes the presenter's handledList, as
 * it is when this runs, to killProcesses.
 */
package com.alterel.function.power.acc.ui;

class RefreshRunnable implements Runnable {

    final AccForceStopPresenter presenter;

    RefreshRunnable(AccForceStopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.killProcesses(presenter.handledList);
    }
}

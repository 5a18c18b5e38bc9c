/*
 * Stops the presenter's stopList one entry per run in rooted mode. Each run marks the process
 * stopped, adds it to stoppedList and reports it to the view, then reposts itself after 1600 ms.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.util.ProcessStopHelper;

class RootedStopRunnable implements Runnable {

    final AccForceStopPresenter presenter;

    RootedStopRunnable(AccForceStopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Ends when paused or past the list's end, cancels any pending repost and reports
        // stoppedList with the pause flag. Example: with three entries it works at indexes 0, 1
        // and 2, and the fourth run finishes.
        if(this.presenter.paused || this.presenter.rootedStopIndex >= this.presenter.stopList.size()) {
            AccCoverHelper.removeCallbacks(this.presenter.rootedStopRunnable);
            if(this.presenter.uiCallback != null) {
                this.presenter.logMessage("mRootedStopRunnable onFinishForcestop");
                this.presenter.uiCallback.onFinishForceStop(this.presenter.stoppedList, this.presenter.paused);
            }

            return;
        }

        ProcessModel currPro = (ProcessModel)this.presenter.stopList.get(this.presenter.rootedStopIndex);
        // The view is told which package is current before it is marked, then gets its outcome as
        // optCode 0 and result 1.
        if(this.presenter.uiCallback != null) {
            this.presenter.uiCallback.onPkgChanged(currPro.getPkgName());
        }

        ProcessStopHelper.markStopped(currPro, 0);
        this.presenter.stoppedList.add(currPro);
        if(this.presenter.uiCallback != null) {
            this.presenter.uiCallback.onProcessOptimized(currPro.getPkgName(), 0, 1);
        }

        // The index advances before the repost; reset does not rewind it, so a later session
        // continues from this position.
        ++this.presenter.rootedStopIndex;
        AccCoverHelper.postDelayed(this.presenter.rootedStopRunnable, 1600L);
    }
}

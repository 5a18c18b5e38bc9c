/*
 * Receives accessibility-service events for the presenter and passes them to its view, turning
 * each per-package result into the status code that recordStoppedPkg expects.
 */
package com.alterel.function.power.acc.ui;

import android.text.TextUtils;

import com.alterel.function.power.acc.client.AccOptionsCallback;

import java.util.List;

class AccOptCallbackListener implements AccOptionsCallback {

    final AccForceStopPresenter presenter;

    AccOptCallbackListener(AccForceStopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPackageStatus(String currPkg, int optCode, int result, boolean isEnd) {
        presenter.logMessage("onOptimizeProcess pkg=" + currPkg + " & optCode=" + optCode + " & isEnd=" + isEnd);
        if(!TextUtils.isEmpty(currPkg) && (!isEnd || !"nothing".equals(currPkg))) {
            if(presenter.uiCallback != null) {
                presenter.uiCallback.onProcessOptimized(currPkg, optCode, result);
            }

            int status = 2;
            if(optCode == 2) {
                status = 1;
            } else if(result != 0) {
                if(result == -2) {
                    status = 4;
                } else if(result == 3) {
                    status = 3;
                }
            }

            presenter.recordStoppedPkg(currPkg, status);
        }
    }

    /**
     * Reports the finish with the stoppedList collected so far and the current pause flag.
     */
    @Override
    public void onOptionChanged(boolean isOpened) {
        presenter.logMessage("onOptimizeEnd isInSettingsPage=" + isOpened);
        if(presenter.uiCallback != null) {
            presenter.logMessage("onOptimizeEnd onFinishForcestop");
            presenter.uiCallback.onFinishForceStop(presenter.stoppedList, presenter.paused);
        }
    }

    @Override
    public void onSwitchChanged(boolean isOpened) {
        if(presenter.uiCallback != null) {
            presenter.uiCallback.onSwitchChanged(isOpened);
        }

    }

    @Override
    public void onPackageEvent(String pkg) {
        if(presenter.uiCallback != null) {
            presenter.uiCallback.onPkgChanged(pkg);
        }

    }

    /**
     * The given names are not used; the view is refreshed with the presenter's stopList.
     */
    @Override
    public void onListUpdated(List<String> pkgList, int listType) {
        if(presenter.uiCallback != null) {
            presenter.uiCallback.onListRefreshed(presenter.stopList);
        }

    }

}

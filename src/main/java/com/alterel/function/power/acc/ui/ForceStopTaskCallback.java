/*
 * Listener that killProcesses gives to CleanEngine; its start, progress and result callbacks have
 * empty bodies, so nothing about that clean reaches the presenter.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.boost.boostengine.a.CleanListener;

class ForceStopTaskCallback implements CleanListener {

    final AccForceStopPresenter presenter;

    ForceStopTaskCallback(AccForceStopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(int id) {
    }

    @Override
    public void onProgress(int id, Object data) {
    }

    @Override
    public void onResult(int id, Object data) {
    }

}

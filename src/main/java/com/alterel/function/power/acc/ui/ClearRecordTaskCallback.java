/*
 * Listener that flushStoppedRecords gives to CleanEngine; its start, progress and result callbacks
 * have empty bodies, so that clean is not followed up.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.boost.boostengine.a.CleanListener;

class ClearRecordTaskCallback implements CleanListener {

    final AccForceStopPresenter presenter;

    ClearRecordTaskCallback(AccForceStopPresenter presenter) {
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

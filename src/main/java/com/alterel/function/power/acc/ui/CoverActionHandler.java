/*
 * Routes cover-window actions to the presenter's force-stop flow. Confirm stores the processing
 * flag in preferences before the scan manager starts stopping. Dismiss reports the end with no
 * result and the pause flag.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.prefs.AlteRelPrefs;

class CoverActionHandler implements CoverActionListener {
    final AccFlowPresenter owner;

    CoverActionHandler(AccFlowPresenter accflowpresenter) {
        owner = accflowpresenter;
    }

    @Override
    public void onConfirm() {
        AlteRelPrefs.getInstance(owner.appContext).setAppStandbyProcessing(true);
        owner.scanManager.startForceStop();
    }

    @Override
    public void onDismiss() {
        if (owner.callback != null)
            owner.callback.onFinishForceStop(null, owner.pauseStop);
    }
}

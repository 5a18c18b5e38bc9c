/*
 * Forwards a dialog cancel, such as back press or an outside touch, to the AccDialogCallback as
 * choice 3, and ignores it when the callback is null.
 */
package com.alterel.function.power.acc.battery;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final AccDialogCallback callback;

    CancelListener(AccDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(callback != null) {
            callback.onChoice(3);
        }
    }
}

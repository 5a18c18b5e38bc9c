/*
 * Reports a press of the dialog's negative button to the AccDialogCallback as choice 1, or does
 * nothing when no callback was supplied.
 */
package com.alterel.function.power.acc.battery;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final AccDialogCallback callback;

    NegativeClickListener(AccDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(callback != null) {
            callback.onChoice(1);
        }
    }
}

/*
 * Reports a press of the dialog's positive button to the AccDialogCallback as choice 2, or does
 * nothing when no callback was supplied.
 */
package com.alterel.function.power.acc.battery;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final AccDialogCallback callback;

    PositiveClickListener(AccDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(callback != null) {
            callback.onChoice(2);
        }
    }
}

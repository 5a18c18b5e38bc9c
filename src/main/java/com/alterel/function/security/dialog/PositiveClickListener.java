/*
 * Positive-button handler for ConfirmDialog. It calls onConfirm before dismissing, so the callback
 * runs while the dialog is still on screen, and a null dialog skips the dismiss.
 */
package com.alterel.function.security.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    private final ConfirmDialog owner;
    private final ConfirmCallback callback;

    PositiveClickListener(ConfirmDialog owner, ConfirmCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != callback) {
            callback.onConfirm();
        }

        if (null != dialog) {
            dialog.dismiss();
        }
    }
}

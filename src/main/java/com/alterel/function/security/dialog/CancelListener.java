/*
 * Cancel handler for ConfirmDialog that forwards a cancel of the dialog to the callback's
 * onCancel. When the callback is null, the cancel does nothing further here.
 */
package com.alterel.function.security.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    private final ConfirmDialog owner;
    private final ConfirmCallback callback;

    CancelListener(ConfirmDialog owner, ConfirmCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != callback) {
            callback.onCancel();
        }
    }
}

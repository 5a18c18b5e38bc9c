/*
 * Cancel handler that forwards the cancellation to the dialog's callback as onCancel and does
 * nothing when the callback is null. It does not dismiss the dialog itself; Android's cancel
 * already dismisses it.
 */
package com.alterel.function.security.dialog;

import android.content.DialogInterface;

/**
 * Handles cancellation by back or an outside touch and reports onCancel.
 */
class ScanResultCancelListener implements DialogInterface.OnCancelListener {
    private final ScanResultDialog owner;
    private final ApkDialogListener callback;

    ScanResultCancelListener(ScanResultDialog owner, ApkDialogListener callback) {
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

package com.alterel.function.security.dialog;

import android.content.DialogInterface;

/**
 * Despite the name, this handles cancellation by back or an outside touch and reports onCancel.
 */
class DismissListener implements DialogInterface.OnCancelListener {
    private final ScanResultDialog owner;
    private final ApkDialogListener callback;

    DismissListener(ScanResultDialog owner, ApkDialogListener callback) {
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

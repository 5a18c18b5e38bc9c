/*
 * Negative-button handler for ScanResultDialog that forwards the click to the listener's onDeny.
 * When the listener is null, the click does nothing here. The owner is stored but not read.
 */
package com.alterel.function.security.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    private final ScanResultDialog owner;
    private final ApkDialogListener callback;

    CancelClickListener(ScanResultDialog owner, ApkDialogListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != callback) {
            callback.onDeny();
        }
    }
}

/*
 * Detail-link handler for ScanResultDialog that forwards the click to the listener's onDetail. It
 * does not dismiss the dialog. The owner is stored but not read.
 */
package com.alterel.function.security.dialog;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    private final ScanResultDialog owner;
    private final ApkDialogListener callback;

    DetailClickListener(ScanResultDialog owner, ApkDialogListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (null != callback) {
            callback.onDetail();
        }
    }
}

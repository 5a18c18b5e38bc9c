/*
 * Dialog click handler that only dismisses the dialog. No listener is told, so nothing is done to
 * the APK.
 */
package com.alterel.function.security.dialog;

import android.content.DialogInterface;

/**
 * Cancel button of SecurityVirusDialog: only closes it.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    private final SecurityVirusDialog owner;

    DismissClickListener(SecurityVirusDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}

/*
 * Dialog click handler bound to one scanned APK model: it dismisses the dialog and passes the
 * model to the listener's onRemove. A null dialog or a null listener is skipped, so without a
 * listener a click only closes the dialog.
 */
package com.alterel.function.security.dialog;

import android.content.DialogInterface;

import com.alterel.function.security.model.ScanMalApkModel;

/**
 * Positive button of SecurityVirusDialog: removes the APK.
 */
class ApkActionClickListener implements DialogInterface.OnClickListener {
    private final SecurityVirusDialog owner;
    private final ApkActionListener listener;
    private final ScanMalApkModel model;

    ApkActionClickListener(SecurityVirusDialog owner, ApkActionListener listener,
                           ScanMalApkModel model) {
        this.owner = owner;
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null != listener) {
            listener.onRemove(model);
        }
    }
}

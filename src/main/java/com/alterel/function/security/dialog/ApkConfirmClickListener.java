/*
 * A view click handler rather than a dialog one, so it must hold the MyAlertDialog it closes. On
 * click it dismisses that dialog, then calls onApprove with the stored model. Either step is
 * skipped when its target is null, so a click with no listener only closes the dialog.
 */
package com.alterel.function.security.dialog;

import android.view.View;

import com.alterel.function.security.model.ScanMalApkModel;
import com.alterel.ui.widget.MyAlertDialog;

/**
 * Trust link of SecurityVirusDialog: closes the dialog and trusts the APK.
 */
class ApkConfirmClickListener implements View.OnClickListener {
    private final SecurityVirusDialog owner;
    private final ApkActionListener listener;
    private final ScanMalApkModel model;
    private final MyAlertDialog dialog;

    ApkConfirmClickListener(SecurityVirusDialog owner, ApkActionListener listener,
                            ScanMalApkModel model, MyAlertDialog dialog) {
        this.owner = owner;
        this.listener = listener;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null != listener) {
            listener.onApprove(model);
        }
    }
}

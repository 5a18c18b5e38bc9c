package com.alterel.function.security.dialog;

import android.view.View;

/**
 * Handles the button of the ROM virus tip dialog: dismisses the dialog and confirms.
 */
class RomTipClickListener implements View.OnClickListener {
    /**
     * Dismisses the tip before confirming, so a callback that opens another dialog does not stack
     * it over the tip.
     */
    private final ScanResultDialog owner;
    private final ApkDialogListener callback;
    private final CustomDialog dialog;

    RomTipClickListener(ScanResultDialog owner, CustomDialog dialog,
                        ApkDialogListener callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (null != callback) {
            callback.onConfirm(); //Handle the same as when you click OK
        }
    }
}

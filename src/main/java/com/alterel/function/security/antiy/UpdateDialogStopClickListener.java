/*
 * Click handler for the check dialog's stop button. It dismisses the dialog and calls the owner's
 * cancelUpdate, the same steps as cancelling that dialog.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

/**
 * Stop button of the check dialog: stops the update.
 */
class UpdateDialogStopClickListener implements DialogInterface.OnClickListener {
    final AntiyLibUpdater owner;

    UpdateDialogStopClickListener(AntiyLibUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        owner.cancelUpdate();
    }
}

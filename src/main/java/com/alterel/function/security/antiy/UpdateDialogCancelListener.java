/*
 * Cancel handler for the check dialog. It dismisses the dialog and calls the owner's cancelUpdate,
 * without waking any thread that is waiting.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

/**
 * Back on the check dialog: stops the update.
 */
class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {
    final AntiyLibUpdater owner;

    UpdateDialogCancelListener(AntiyLibUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        owner.cancelUpdate();
    }
}

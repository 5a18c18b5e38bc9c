/*
 * Cancel handler of the progress dialog: it dismisses the dialog and calls the owner's
 * cancelUpdate. Unlike the prompt handlers, it does not call notifyUpdateTask.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

/**
 * Back on the progress dialog: stops the download.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final AntiyLibUpdater owner;

    ProgressCancelListener(AntiyLibUpdater owner) {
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

/*
 * Click handler for the progress dialog's stop button. It dismisses the dialog, which also runs
 * any dismiss listener, then calls the owner's cancelUpdate.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

/**
 * Stop button of the progress dialog: stops the download.
 */
class ProgressStopClickListener implements DialogInterface.OnClickListener {
    final AntiyLibUpdater owner;

    ProgressStopClickListener(AntiyLibUpdater owner) {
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

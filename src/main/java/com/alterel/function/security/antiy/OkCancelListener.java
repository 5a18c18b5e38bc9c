/*
 * Cancel handler for an information dialog: it only dismisses the dialog and leaves the updater's
 * state unchanged.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

/**
 * Back on an information dialog: closes it.
 */
class OkCancelListener implements DialogInterface.OnCancelListener {
    final AntiyLibUpdater owner;

    OkCancelListener(AntiyLibUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

/*
 * Dismiss handler that clears the owner's progressDialog field, so the updater stops referring to
 * the dialog however it was closed.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

/**
 * Forgets the progress dialog once it is gone.
 */
class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final AntiyLibUpdater owner;

    ProgressDismissListener(AntiyLibUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.progressDialog = null;
    }
}

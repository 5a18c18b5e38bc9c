/*
 * Click handler for an information dialog's OK button: it only dismisses the dialog, and nothing
 * on the owning updater is called.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

/**
 * OK button of an information dialog: closes it.
 */
class OkClickListener implements DialogInterface.OnClickListener {
    final AntiyLibUpdater owner;

    OkClickListener(AntiyLibUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

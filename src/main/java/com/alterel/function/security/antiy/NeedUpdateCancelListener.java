/*
 * Handler for cancelling the prompt that asks to update. It dismisses the dialog and, like that
 * prompt's cancel button, calls cancelUpdate before notifyUpdateTask on the owner.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

/**
 * Back on the need-update prompt: stops the update and releases the download thread
 * waiting for the answer.
 */
class NeedUpdateCancelListener implements DialogInterface.OnCancelListener {
    final AntiyLibUpdater owner;

    NeedUpdateCancelListener(AntiyLibUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        owner.cancelUpdate();
        owner.notifyUpdateTask();
    }
}

/*
 * Click handler for the cancel button of the prompt that asks to update. It dismisses the dialog,
 * then calls the owner's cancelUpdate before notifyUpdateTask, so the update is already stopped
 * when the waiting thread is woken.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

/**
 * Cancel button of the need-update prompt: stops the update and releases the download
 * thread waiting for the answer.
 */
class NeedUpdateCancelClickListener implements DialogInterface.OnClickListener {
    final AntiyLibUpdater owner;

    NeedUpdateCancelClickListener(AntiyLibUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        owner.cancelUpdate();
        owner.notifyUpdateTask();
    }
}

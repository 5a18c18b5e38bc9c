/*
 * Handles the download button of the need-update dialog: closes the dialog, opens a progress
 * dialog whose maximum is the stored size, then wakes the reporting thread blocked in
 * waitUpdateTask.
 */
package com.alterel.function.security.antiy;

import android.content.DialogInterface;

    class AntiyLibRetryClickListener
            implements DialogInterface.OnClickListener
    {
        AntiyLibRetryClickListener(AntiyLibUpdater param, int paramInt) {
            this.updater = param;
            this.size = paramInt;
        }

        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt)
        {
            paramDialogInterface.dismiss();
            AntiyLibUpdater.access$1400(updater, size);
            updater.notifyUpdateTask();
        }

        final AntiyLibUpdater updater;
        final int size;
    }

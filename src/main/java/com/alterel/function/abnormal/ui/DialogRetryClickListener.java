/*
 * Retry button: passes 1111 to the dialog, and DialogResultCallback turns that code into message 8
 * on the activity's handler, carrying the target item.
 */
package com.alterel.function.abnormal.ui;

import android.view.View;

import com.alterel.ui.dialog.DialogBuilder;

class DialogRetryClickListener implements View.OnClickListener
{
    final AbnormalNotifyActivity activity;
    final DialogBuilder dialog;

    DialogRetryClickListener(AbnormalNotifyActivity activity, DialogBuilder dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.notifyResult(1111);
    }
}

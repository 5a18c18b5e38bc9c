package com.alterel.function.abnormal.ui;

import android.view.View;

import com.alterel.ui.dialog.DialogBuilder;

/**
 * Reports the confirm code, the same value DialogResultCallback compares against to handle the
 * item.
 */
class DialogConfirmClickListener implements View.OnClickListener
{
    final AbnormalNotifyActivity activity;
    final DialogBuilder dialog;

    DialogConfirmClickListener(AbnormalNotifyActivity activity, DialogBuilder dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.notifyResult('\u10E1');
    }
}

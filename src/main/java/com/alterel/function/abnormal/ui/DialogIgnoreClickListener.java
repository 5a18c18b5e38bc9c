/*
 * Ignore button: passes 1234 to the dialog. DialogResultCallback has no branch for that code, so
 * it only clears the activity's selection fields.
 */
package com.alterel.function.abnormal.ui;

import android.view.View;

import com.alterel.ui.dialog.DialogBuilder;

class DialogIgnoreClickListener implements View.OnClickListener
{
    final AbnormalNotifyActivity activity;
    final DialogBuilder dialog;

    DialogIgnoreClickListener(AbnormalNotifyActivity activity, DialogBuilder dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.notifyResult(1234);
    }
}

/*
 * Shows a confirm dialog with a title and a message. PositiveClickListener, NegativeClickListener
 * and CancelListener route its two buttons and a cancel to the three ConfirmCallback methods. Both
 * button listeners call back first and then dismiss the dialog.
 */
package com.alterel.function.security.dialog;

import android.content.Context;

import com.alterel.ui.widget.AlertDialogBuilder;
import com.alterel.ui.widget.MyAlertDialog;

public class ConfirmDialog extends BaseDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }

    public void showConfirm(String title, String msg, String positiveText, String negativeText,
            boolean showDeny, ConfirmCallback callback) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setShowDeny(showDeny);
        builder.setPositiveButton(positiveText, new PositiveClickListener(this, callback));
        builder.setNegativeButton(negativeText, new NegativeClickListener(this, callback));
        builder.setOnCancelListener(new CancelListener(this, callback));

        MyAlertDialog alertDialog = builder.create();
        // A touch outside the dialog cancels it, which reaches onCancel through CancelListener.
        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.show();
    }
}

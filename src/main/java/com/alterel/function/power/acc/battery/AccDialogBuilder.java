/*
 * Builds and shows a titled confirmation dialog whose body is either a styled message or the
 * message plus a checkbox, and wires the buttons, the cancel path and the checkbox to one
 * AccDialogCallback through small listener classes. showConfirmDialog owns the whole flow, while
 * buildCheckBoxContent only assembles the checkbox body. The callback may be null, because every
 * listener checks it before forwarding.
 */
package com.alterel.function.power.acc.battery;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.ui.widget.AlertDialogBuilder;
import com.alterel.ui.widget.MyAlertDialog;
import com.alterel.util.DisplayUtils;

public class AccDialogBuilder {

    public static MyAlertDialog showConfirmDialog(Activity context,
                                                  CharSequence title,
                                                  CharSequence msg,
                                                  CharSequence pBtnTxt,
                                                  CharSequence sBtnTxt,
                                                  AccDialogCallback callback,
                                                  boolean hasVerifyBox,
                                                  boolean verifyDefault,
                                                  CharSequence verfyTxt) {
        // Returns null, with no dialog created, when there is no activity or the title or message
        // is empty; TextUtils.isEmpty treats both null and "" as empty.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(msg))
            return null;

        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(title);

        if (hasVerifyBox) {
            LinearLayout layout = buildCheckBoxContent(context, msg, verfyTxt, verifyDefault, callback);
            builder.setView(layout);
        }
        else {
            TextView txtMsg = new TextView(context);
            txtMsg.setText(msg);
            txtMsg.setTextAppearance(context, R.style.textDialogMessageContent);
            txtMsg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            builder.setView(txtMsg);
        }

        // A button is added only when its label is non-empty, so passing empty labels for both
        // leaves back press or an outside touch as the only way out, which reaches the callback as
        // choice 3.
        if (!TextUtils.isEmpty(pBtnTxt)) {
            builder.setPositiveButton(pBtnTxt, new PositiveClickListener(callback));
        }

        if (!TextUtils.isEmpty(sBtnTxt)) {
            builder.setNegativeButton(sBtnTxt, new NegativeClickListener(callback));
        }

        builder.setCancelable(true);
        builder.setOnCancelListener(new CancelListener(callback));

        MyAlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown, and onShow fired, only while the activity is not finishing;
        // otherwise the created but unshown dialog is still returned.
        if (context != null && !context.isFinishing()) {
            dialog.show();

            if (callback != null)
                callback.onShow();
        }

        return dialog;
    }

    private static LinearLayout buildCheckBoxContent(Context context,
                                                     CharSequence msg,
                                                     CharSequence chkBox,
                                                     boolean chkDefaultSelect,
                                                     AccDialogCallback callback) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams mp2p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(mp2p);

        TextView txtMsg = new TextView(context);
        txtMsg.setText(msg);
        txtMsg.setTextAppearance(context, R.style.textDialogMessageContent);
        txtMsg.setLayoutParams(mp2p);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.toPx(5.0F);

        CheckBox checkBox = new CheckBox(context);
        // The default state is set before the change listener is attached below, so it never
        // reaches onCheckChanged; only later toggles by the user do.
        checkBox.setChecked(chkDefaultSelect);
        checkBox.setLayoutParams(params);
        checkBox.setText(chkBox);
        checkBox.setPadding(DisplayUtils.toPx(5.0F), 0, 0, 0);
        checkBox.setBackgroundResource(R.color.transparent);
        checkBox.setButtonDrawable(R.drawable.image_checkbox);
        // Reads the colour after setTextAppearance has applied the message style, so the checkbox
        // label matches the message text.
        checkBox.setTextColor(txtMsg.getCurrentTextColor());
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(callback));

        layout.addView(txtMsg);
        layout.addView(checkBox);
        return layout;
    }

}

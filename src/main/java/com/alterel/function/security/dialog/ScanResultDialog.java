/*
 * Shows the result of scanning one app. The cloud level picks the button labels: level 4 uses the
 * enable label, level 3 uses the install and not-now labels, and level 1 with producer 1 marks a
 * system app. A system app shown while the floating guide list is visible gets a centered
 * CustomDialog with a single button. Every other case gets an alert dialog showing the content
 * text, plus a detail link for dangerous results and a trust row for trustable ones. Clicks go to
 * the ApkDialogListener through small listener classes: continue calls onConfirm, cancel calls
 * onDeny and detail calls onDetail.
 */
package com.alterel.function.security.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.function.power.acc.ui.widget.FloatGuideList;
import com.alterel.function.security.model.ScanResultModel;
import com.alterel.ui.widget.AlertDialogBuilder;
import com.alterel.ui.widget.MyAlertDialog;
import com.alterel.util.HtmlUtil;

public class ScanResultDialog extends BaseDialog {

    public ScanResultDialog(Context context) {
        super(context);
    }

    public void showResult(ScanResultModel result, final ApkDialogListener callback) {
        // A null result shows nothing and calls no callback.
        if (null == result) {
            return;
        }
        final boolean isDangerous = result.isDangerous();
        final boolean showTrustButton = result.isTrustable();
        String continueText = activity.getString(R.string.security_dialog_button_text_continue);
        String cancelText = activity.getString(R.string.security_dialog_button_text_cancel);
        String content = result.getContent();
        boolean isSystemApp = false;
        // Any other level keeps the default continue and cancel labels. For example, level 2, or
        // level 1 with a producer other than 1, shows continue and cancel and is not treated as a
        // system app.
        if (result.getCloudLevel() == 4) {
            continueText = activity.getString(R.string.security_dialog_button_text_enable);
            isSystemApp = false;
        } else if (result.getCloudLevel() == 3) {
            continueText = activity.getString(R.string.security_dialog_button_text_install);
            cancelText = activity.getString(R.string.security_dialog_button_text_notnow);
            isSystemApp = false;
        } else if (result.getCloudLevel() == 1
                && result.getProducer() == 1) {
            isSystemApp = true;
        }
        // The tip dialog's button dismisses it and then calls onConfirm, so it counts the same as
        // pressing continue.
        if (isSystemApp && FloatGuideList.getInstance().isShowing()) {
            //The float window is visible
            View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_romvirus_tip, null);
            final CustomDialog dialog = new CustomDialog(activity, R.style.dialog, rootView);
            dialog.setPosition(Gravity.CENTER, 0, 0);
            Button btn = (Button) rootView.findViewById(R.id.btn);
            btn.setOnClickListener(new RomTipClickListener(this, dialog, callback));
            dialog.setOnCancelListener(new ScanResultCancelListener(this, callback));
            dialog.show();
        } else {
            View contentView = inflateLayout(R.layout.security_user_check_dialog_layout);
            TextView contentTextView = (TextView) contentView.findViewById(R.id.dialog_content);
            TextView viewDetail = (TextView) contentView.findViewById(R.id.dialog_view_detail);
            View trustLayout = contentView.findViewById(R.id.dialog_ignore_layout);
            TextView trustButton = (TextView) contentView.findViewById(R.id.dialog_ignore_text);
            AlertDialogBuilder builder = createAlertBuilder(contentView);
            // System-app content is parsed as HTML, while other content is shown as plain text.
            if (isSystemApp) {
                builder.setTitle(R.string.security_scan_result_sys_app_dialog_title);
                contentTextView.setText(HtmlUtil.fromHtml(content));
            } else {
                builder.setTitle(R.string.security_scan_title);
                contentTextView.setText(content);
            }
            // Neither button listener dismisses the dialog itself, so closing it after a click
            // depends on the dialog built by AlertDialogBuilder.
            builder.setNegativeButton(cancelText, new CancelClickListener(this, callback));
            builder.setPositiveButton(continueText, new ContinueClickListener(this, callback));
            builder.setOnCancelListener(new ScanResultCancelListener(this, callback));

            final MyAlertDialog myAlertDialog = builder.create();
            myAlertDialog.setCanceledOnTouchOutside(true);

            // The detail link and the trust row start hidden in the layout and are shown only when
            // their flags are set.
            if (isDangerous) {
                viewDetail.setVisibility(View.VISIBLE);
                viewDetail.setText(result.getDetailText());
                viewDetail.setOnClickListener(new DetailClickListener(this, callback));
            }
            if (showTrustButton) {
                trustLayout.setVisibility(View.VISIBLE);
                // The trust handler receives the created dialog, which is why these views are
                // wired after create.
                trustButton.setOnClickListener(new MalwareIgnoreClickListener(this, result, callback, myAlertDialog));
            }

            // This path checks isFinishing before showing, while the CustomDialog path relies on
            // the check inside CustomDialog.show.
            if (!activity.isFinishing()) {
                myAlertDialog.show();
            }
        }
    }
}

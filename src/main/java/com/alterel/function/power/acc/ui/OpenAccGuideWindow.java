/*
 * Builds a full-screen guide window that labels the accessibility service, its switch, a title and
 * the settings entry with fixed strings. createView inflates the layout from the application
 * context and binds the views. A tap on the background and a tap on the OK button each get their
 * own listener class, both holding this window. The subtitle inserts the settings title wrapped in
 * b tags and parses the result as HTML, so the title appears bold inside the sentence.
 */
package com.alterel.function.power.acc.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.ui.dialog.WindowBuilder;
import com.alterel.ui.dialog.WindowParams;
import com.alterel.util.HtmlUtil;
import com.ixvatra.security.core.MoSecurityApplication;

public class OpenAccGuideWindow extends WindowBuilder {

    private ViewGroup rootView;

    public OpenAccGuideWindow(Activity activity) {
        super(activity);
    }

    @Override
    public ViewGroup createView() {
        // Inflating from the application context means the activity's theme does not style these
        // views.
        rootView = (ViewGroup) LayoutInflater.from(MoSecurityApplication.getInstance().getApplicationContext()).inflate(R.layout.boost_tag_open_acc_guide_window, null);
        bindViews();
        return rootView;
    }

    private void bindViews() {
        TextView serviceLabel = (TextView) rootView.findViewById(R.id.open_acc_guide_service_label);
        TextView serviceSwitch = (TextView) rootView.findViewById(R.id.open_acc_guide_switch_label);
        TextView serviceSummary = (TextView) rootView.findViewById(R.id.open_acc_guide_top_title);
        TextView serviceTips = (TextView) rootView.findViewById(R.id.open_acc_guide_top_subtitle);
        TextView useApp = (TextView) rootView.findViewById(R.id.open_acc_guide_cm_label);
        Button okBtn = (Button) rootView.findViewById(R.id.open_acc_guide_ok_btn);

        serviceLabel.setText(R.string.boost_tag_acc_new_open_acc_service_label);
        serviceSwitch.setText(R.string.boost_tag_acc_new_open_acc_service_switch_label);
        serviceSummary.setText(R.string.boost_tag_acc_new_open_acc_title);
        // The same settings title is reused as plain text on the useApp label.
        final String settingTitle = MoSecurityApplication.getInstance().getApplicationContext().getString(R.string.boost_tag_acc_settings_title);
        serviceTips.setText(HtmlUtil.fromHtml(MoSecurityApplication.getInstance().getApplicationContext().
                getString(R.string.boost_tag_acc_new_open_acc_subtitle, "<b>" + settingTitle + "</b>")));
        useApp.setText(settingTitle);
        okBtn.setText(R.string.boost_tag_acc_new_open_acc_ok_btn);

        rootView.setOnClickListener(new OpenGuideCloseClickListener(this));
        okBtn.setOnClickListener(new OpenGuideDismissClickListener(this));
    }

    @Override
    public WindowParams createWindowParams() {
        return new FullScreenDialogParams();
    }
}

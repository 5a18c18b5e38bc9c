/*
 * Shows a floating hint toast whose text and position follow the overlay mode from
 * OverlayModeHelper, and which closes itself eight seconds after each show. createView inflates
 * the layout and binds the icon, text and close button. createWindowParams returns
 * ToastLayoutParams built with this window. show writes gravity and animation style into
 * layoutParams, which must be non-null by then, and restarts an 8000 ms dismiss timer that dismiss
 * cancels.
 */
package com.alterel.function.power.acc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.ui.dialog.WindowBuilder;
import com.alterel.ui.dialog.WindowParams;
import com.alterel.util.DisplayUtils;
import com.ixvatra.security.core.MoSecurityApplication;

public class ToastWindow extends WindowBuilder {

    private ViewGroup rootView;
    private TextView textView;
    private Handler handler;

    private Runnable dismissTask = new ToastDismissRunnable(this);

    public ToastWindow(Activity activity) {
        super(activity);
        setFloating(true);
    }

    @Override
    public ViewGroup createView() {
        rootView = (ViewGroup) LayoutInflater.from(MoSecurityApplication.getInstance().getApplicationContext()).inflate(R.layout.boost_tag_app_standby_open_acc_guide_toast, null);
        bindViews();
        return rootView;
    }

    /**
     * show changes gravity and windowAnimations on this object for modes 1 to 3.
     */
    WindowManager.LayoutParams layoutParams;

    @Override
    public WindowParams createWindowParams() {
        return new ToastLayoutParams(this);
    }

    @Override
    public void show() {
        Context app = MoSecurityApplication.getInstance().getApplicationContext();
        final String settingTitle = app.getString(R.string.boost_tag_acc_settings_title);
        // This text stays when the mode is none of 1, 2 or 3; gravity and animations are then left
        // as they were and y stays 0.
        String tipText = app.getString(R.string.boost_tag_acc_open_acc_toast_tips_r1,
                "<b>" + settingTitle + "</b>");
        int y = 0;
        // Modes 1 and 2 anchor the toast at the bottom centre and differ only in text; mode 3 puts
        // it at the top centre, offset down by a quarter of the screen, e.g. 480 px on a 1920 px
        // tall screen.
        switch (OverlayModeHelper.getOverlayMode(app)) {
            case 1:
                tipText = app.getString(R.string.boost_tag_acc_open_acc_toast_tips_bottom,
                        "<b>" + settingTitle + "</b>");
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.windowAnimations = R.style.OpenAccToastAnim;
                break;
            case 2:
                tipText = app.getString(R.string.boost_tag_acc_open_acc_toast_tips_r1,
                        "<b>" + settingTitle + "</b>");
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.windowAnimations = R.style.OpenAccToastAnim;
                break;
            case 3:
                tipText = app.getString(R.string.boost_tag_acc_open_acc_toast_tips_r1,
                        "<b>" + settingTitle + "</b>");
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                layoutParams.windowAnimations = R.style.OpenAccToastAnim_Top;
                y = DisplayUtils.getScreenHeight() / 4;
                break;
        }
        // Html.fromHtml turns the b tags around the settings title into bold text.
        final CharSequence text = Html.fromHtml(tipText);
        setToastText(text);
        super.showAt(0, y);
        // Dropping the previous timer first stops an older timer from closing a toast that was
        // shown again before it fired.
        if (handler != null) {
            handler.removeCallbacks(dismissTask);
            handler = null;
        }
        handler = new Handler();
        handler.postDelayed(dismissTask, 8000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacks(dismissTask);
            handler = null;
        }
    }

    /**
     * A null or empty text leaves the previous text in place.
     */
    private void setToastText(final CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private void bindViews() {
        ImageView iconView = (ImageView) rootView.findViewById(R.id.open_acc_guide_toast_icon);
        iconView.setImageResource(R.drawable.boost_tag_open_acc_toast_icon);
        textView = (TextView) rootView.findViewById(R.id.open_acc_guide_toast_text);
        ImageView closeBtn = (ImageView) rootView.findViewById(R.id.open_acc_guide_toast_close_img);
        closeBtn.setOnClickListener(new ToastCloseClickListener(this));
    }
}

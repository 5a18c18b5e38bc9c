/*
 * Builds a full-screen consent prompt for the user agreement and privacy policy and reports the
 * user's choice through AgreementListener. The caller constructs it with a Context, registers a
 * listener with setListener, and shows it; onCreate then assembles the view tree and configures
 * the window. The two link texts start LocalWebActivity with the stored context and leave the
 * dialog open. Exit and Agree first dismiss the dialog, then call onDisagree or onAgree on the
 * listener.
 */
package com.alterel.function.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.function.setting.LocalWebActivity;

/**
 * Consent dialog built entirely in code: a white rounded card centred on a transparent full-screen
 * window, with a title, a body text, two links that open LocalWebActivity, and Exit/Agree
 * buttons.
 */
public class HhDialog extends Dialog {

    /**
     * Every child view and both link intents are created from this Context, and startActivity is
     * called on it directly.
     */
    final Context context;
    /**
     * Read when Exit or Agree is tapped, so it has to be assigned through setListener before the
     * user can reach either button.
     */
    AgreementListener listener;

    /**
     * Callback for the user's decision; each button calls exactly one of these methods, after the
     * dialog is dismissed.
     */
    interface AgreementListener {
        void onAgree();

        void onDisagree();
    }

    public HhDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Converts dp to pixels, adding 0.5 before the int cast so the result rounds to nearest. At
     * density 2.75, 10dp gives 27.5 + 0.5 = 28.0, which becomes 28. At density 3.0, 35dp gives
     * 105.5, which becomes 105.
     */
    public int dip2px(Context context, float dpValue) {
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Root view filling the window, with background color 0 (fully transparent) so only the
        // card below is drawn.
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        relativeLayout.setBackgroundColor(0);
        // Vertical card (orientation 1) holding every other view. Its white fill comes from a
        // GradientDrawable rather than a plain color so the 10dp corners can be rounded.
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius(dip2px(this.context, 10.0f));
        linearLayout.setBackgroundDrawable(gradientDrawable);
        // MATCH_PARENT width and WRAP_CONTENT height, with rule 13 (CENTER_IN_PARENT) centring the
        // card. The 35dp side margins keep it narrower than the screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(13);
        layoutParams.leftMargin = dip2px(this.context, 35.0f);
        layoutParams.rightMargin = dip2px(this.context, 35.0f);
        relativeLayout.addView(linearLayout, layoutParams);
        TextView textView = new TextView(this.context);
        textView.setText("用户协议和隐私政策");
        textView.setTextSize(16.0f);
        // Padding is in raw pixels, unlike the dp-converted margins, so its visual size varies
        // with screen density.
        textView.setPadding(0, 10, 0, 10);
        textView.setTextColor(-16777216);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Gravity 17 is CENTER. Colors are ARGB ints: -16777216 is opaque black and -1 is opaque
        // white.
        textView.setGravity(17);
        textView.setBackgroundColor(-1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 17;
        layoutParams2.topMargin = dip2px(this.context, 15.0f);
        layoutParams2.bottomMargin = dip2px(this.context, 15.0f);
        linearLayout.addView(textView, layoutParams2);
        TextView textView2 = new TextView(this.context);
        textView2.setText("请您务必审慎阅读，并充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：未来为您提供及时通训、内容分享等服务，我们需要您的手机设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        textView2.setTextSize(16.0f);
        textView2.setPadding(0, 10, 0, 10);
        textView2.setTextColor(-16777216);
        // Gravity 3 (LEFT) left-aligns the long body text, which fills the card width minus 15dp
        // on each side.
        textView2.setGravity(3);
        textView2.setBackgroundColor(-1);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams3.leftMargin = dip2px(this.context, 15.0f);
        layoutParams3.rightMargin = dip2px(this.context, 15.0f);
        linearLayout.addView(textView2, layoutParams3);
        // Horizontal row for the two links. Each link has width 0 and weight 1 so they split the
        // row equally, and the second is offset by a 25dp left margin.
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setOrientation(0);
        linearLayout2.setBackgroundColor(-1);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams4.leftMargin = dip2px(this.context, 15.0f);
        layoutParams4.topMargin = dip2px(this.context, 25.0f);
        layoutParams4.rightMargin = dip2px(this.context, 15.0f);
        linearLayout.addView(linearLayout2, layoutParams4);
        TextView textView3 = new TextView(this.context);
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch extra selects which document LocalWebActivity shows: 2 here for the
                // user agreement, 1 below for the privacy policy.
                Intent intent = new Intent(context, LocalWebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra(LocalWebActivity.LAUNCH_KEY, 2);
                context.startActivity(intent);
            }
        });
        textView3.setText("《用户协议》");
        textView3.setTextSize(14.0f);
        textView3.setGravity(17);
        // -16776961 is opaque blue, styling the text as a link.
        textView3.setTextColor(-16776961);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, -2);
        layoutParams5.weight = 1.0f;
        linearLayout2.addView(textView3, layoutParams5);
        TextView textView4 = new TextView(this.context);
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LocalWebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra(LocalWebActivity.LAUNCH_KEY, 1);
                context.startActivity(intent);
            }
        });
        textView4.setText("《隐私政策》");
        textView4.setTextSize(14.0f);
        textView4.setGravity(17);
        textView4.setTextColor(-16776961);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, -2);
        layoutParams6.leftMargin = dip2px(this.context, 25.0f);
        layoutParams6.weight = 1.0f;
        linearLayout2.addView(textView4, layoutParams6);
        LinearLayout linearLayout3 = new LinearLayout(this.context);
        linearLayout3.setOrientation(0);
        linearLayout3.setBackgroundColor(-1);
        // The row is 40dp tall while each button is 35dp, leaving 5dp of slack inside the row.
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, dip2px(this.context, 40.0f));
        layoutParams7.bottomMargin = dip2px(this.context, 30.0f);
        layoutParams7.topMargin = dip2px(this.context, 25.0f);
        layoutParams7.leftMargin = dip2px(this.context, 15.0f);
        layoutParams7.rightMargin = dip2px(this.context, 15.0f);
        linearLayout.addView(linearLayout3, layoutParams7);
        Button button = new Button(this.context);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing. onDisagree is called only from this Exit button.
                HhDialog.this.dismiss();
                HhDialog.this.listener.onDisagree();
            }
        });
        button.setText("退出");
        button.setTextSize(12.0f);
        button.setGravity(17);
        button.setTextColor(-1);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(Color.rgb(23, 203, 160));
        gradientDrawable2.setCornerRadius(dip2px(this.context, 20.0f));
        button.setBackgroundDrawable(gradientDrawable2);
        // Both buttons use width 0 and weight 1 with a 25dp margin toward each other, so they get
        // equal widths with a 50dp gap.
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(0, dip2px(this.context, 35.0f));
        layoutParams8.weight = 1.0f;
        layoutParams8.rightMargin = dip2px(this.context, 25.0f);
        linearLayout3.addView(button, layoutParams8);
        Button button2 = new Button(this.context);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HhDialog.this.dismiss();
                HhDialog.this.listener.onAgree();
            }
        });
        button2.setText("同意");
        button2.setTextSize(12.0f);
        button2.setGravity(17);
        button2.setTextColor(-1);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(Color.rgb(23, 203, 160));
        gradientDrawable3.setCornerRadius(dip2px(this.context, 20.0f));
        button2.setBackgroundDrawable(gradientDrawable2);
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(0, dip2px(this.context, 35.0f));
        layoutParams9.weight = 1.0f;
        layoutParams9.leftMargin = dip2px(this.context, 25.0f);
        linearLayout3.addView(button2, layoutParams9);
        setContentView(relativeLayout);
        // setCanceledOnTouchOutside(true) also turns cancelable on, so setCancelable(false) must
        // come after it for the back key not to cancel the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        // A transparent window background and a MATCH_PARENT window (setLayout(-1, -1)) let the
        // root layout cover the screen, so the centring rule and 35dp margins position the card
        // relative to the whole display.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        getWindow().setLayout(-1, -1);
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }
}

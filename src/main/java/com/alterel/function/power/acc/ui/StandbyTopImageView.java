/*
 * Draws a battery icon whose fill width follows a percentage, with a warning overlay that can
 * pulse. setBatteryPercent picks normal or low-power drawables and sizes the fill and warning
 * views. startWarnAnimation then fades either the fill or the warning view, chosen by the
 * low-power flag stored by the last accepted setBatteryPercent call. The animator is kept in a
 * field so stopAnimation can cancel it.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nornelia.cmclean.R;
import com.alterel.util.DisplayUtils;

public class StandbyTopImageView extends LinearLayout {
    /**
     * Fill width at 100 percent, computed once from 105 through DisplayUtils.toPx.
     */
    private static final int batteryWidth = DisplayUtils.toPx(105.0F);
    private ImageView batteryBg;
    private ImageView batteryImg;
    private View warnImg;

    View currentTarget = null;
    com.nineoldandroids.animation.ValueAnimator animator = null;

    private boolean lowPower = false;

    public StandbyTopImageView(Context context) {
        super(context);
        initView();
    }

    public StandbyTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.boost_tag_app_standby_top_image, this);
        batteryBg = (ImageView) view.findViewById(R.id.app_standby_top_battery_bg);
        batteryImg = (ImageView) view.findViewById(R.id.app_standby_top_battery_img);
        warnImg = view.findViewById(R.id.app_standby_top_battery_warn_img);
    }

    public void setBatteryPercent(int percent, boolean lowPower) {
        // Percentages outside 1 to 100 are ignored and leave the previous drawables, widths and
        // flag.
        if (percent > 0 && percent <= 100 && batteryImg != null) {
            this.lowPower = lowPower;
            if (this.lowPower) {
                batteryBg.setImageResource(R.drawable.boost_tag_low_power_top_battery_bg);
                batteryImg.setImageResource(R.drawable.boost_tag_app_standby_top_battery_fore_low);
            } else {
                batteryBg.setImageResource(R.drawable.boost_tag_app_standby_top_battery_bg);
                batteryImg.setImageResource(R.drawable.boost_tag_app_standby_top_battery_fore);
            }
            // Example with a 210 px full width: 40 percent gives w 84 and a warning width of 42;
            // 15 percent gives 31.5, rounded to 32, and the warning also takes 32 because it is at
            // or below 20.
            int w = Math.round(batteryWidth * percent / 100.0f);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) batteryImg.getLayoutParams();
            lp.width = w;
            batteryImg.setLayoutParams(lp);

            int warnWidth = percent > 20 ? w / 2 : w;
            lp = (RelativeLayout.LayoutParams) warnImg.getLayoutParams();
            lp.width = warnWidth;
            warnImg.setLayoutParams(lp);

            // The warning view stays hidden until startWarnAnimation shows it.
            warnImg.setVisibility(View.GONE);
        }
    }

    /**
     * Low power pulses the fill itself over 4000 ms with the warning hidden; otherwise the warning
     * view pulses over 2000 ms. The values 0, 1, 1, 0 fade in, hold and fade out, and a repeat
     * count of -1 repeats forever.
     */
    public void startWarnAnimation() {
        if (warnImg != null) {
            int duration = 2000;
            if (lowPower) {
                duration = 4000;
                warnImg.setVisibility(View.GONE);
                currentTarget = batteryImg;
            } else {
                currentTarget = warnImg;
            }
            // Alpha is zeroed before the view becomes visible so it does not flash at full
            // opacity.
            com.nineoldandroids.view.ViewHelper.setAlpha(currentTarget, 0f);
            currentTarget.setVisibility(View.VISIBLE);
            animator = new com.nineoldandroids.animation.ValueAnimator();
            animator.setDuration(duration);
            animator.setFloatValues(new float[]{0f, 1f, 1f, 0f});
            animator.addUpdateListener(new TopImageUpdateListener(this));
            animator.setRepeatCount(-1);
            animator.addListener(new TopImageAnimListener(this));
            animator.start();
        }
    }

    /**
     * Only a running animator is cancelled; its listeners then get the cancel and end events.
     */
    public void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}

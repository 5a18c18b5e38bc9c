/*
 * Drives the one-tap standby screen through the CircleViewControl calls. start, setItems, stop and
 * reset each post a small runnable to the activity's handler, so the work runs on that handler's
 * thread, and each is skipped when the handler is null. finish swaps the screen to the
 * cover-window layout, sizes the number view for the screen width and starts the fade animation,
 * while setProgress just finishes the activity.
 */
package com.alterel.function.power.acc.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.ui.widget.CmViewAnimator;
import com.alterel.ui.widget.FontFitTextView;
import com.alterel.util.DisplayUtils;

import java.util.List;

class StandbyUiCallback implements CircleViewControl {
    final OnetapStandbyActivity activity;

    StandbyUiCallback(OnetapStandbyActivity activity) {
        this.activity = activity;
    }

    public void start() {
        if (this.activity.fromType == 1) {
        }

        if (this.activity.handler != null) {
            this.activity.handler.post(new ShowTopCoverTask(this));
        }
    }

    public void setItems(List<String> list) {
        if (this.activity.handler != null) {
            this.activity.handler.post(new StandbyListRunnable(this, list));
        }
    }

    public void stop() {
        long now = System.currentTimeMillis();
        long delay;
        // If startTime is unset (<= 0), wait 3000 ms. If it was under 3000 ms ago, wait as long as
        // has already passed, so a start 1200 ms ago gives 1200 ms. Otherwise dismiss at once.
        // Math.abs also turns a startTime slightly in the future into a positive wait.
        if (Math.abs(now - this.activity.startTime) < 3000L || this.activity.startTime <= 0L) {
            delay = this.activity.startTime <= 0L ? 3000L : Math.abs(now - this.activity.startTime);
        } else {
            delay = 0L;
        }

        if (this.activity.handler != null) {
            this.activity.handler.postDelayed(new DelayedDismissRunnable(this), delay);
        }
    }

    public void reset() {
        // Back press is re-enabled at once; the scanning view is hidden 600 ms later by
        // DelayedShowRunnable.
        this.activity.backPressEnabled = true;
        if (this.activity.handler != null) {
            this.activity.handler.postDelayed(new DelayedShowRunnable(this), 600L);
        }
    }

    public void setProgress(int progress) {
        // Any progress value ends the screen; the number itself is not used.
        this.activity.finishSafely();
    }

    public void finish() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        View root = LayoutInflater.from(this.activity).inflate(R.layout.boost_tag_acc_cover_window_layout, null);
        this.activity.setContentView(root, params);
        // Screens at most 480 wide get the smaller number-view sizes below.
        boolean smallScreen = DisplayUtils.getScreenWidth() <= 480;
        AccCoverAnimLayout animLayout = (AccCoverAnimLayout) root.findViewById(R.id.acc_cover_window_anim_layout);
        this.activity.resultText = (TextView) root.findViewById(R.id.acc_cover_window_desc_title);
        this.activity.titleText = (FontFitTextView) root.findViewById(R.id.custom_title_txt);
        this.activity.titleText.setText(this.activity.getString(R.string.boost_tag_acc_cover_window_title));
        this.activity.titleText.setOnClickListener(new CloseClickListener(this));
        this.activity.numberView = (CoverShadowTextView) root.findViewById(R.id.acc_cover_window_shadow_text);
        this.activity.numberView.setNumber("0", false);
        this.activity.numberView.setNeedShader(true);
        RelativeLayout.LayoutParams animParams;
        (animParams = (RelativeLayout.LayoutParams) animLayout.getLayoutParams()).topMargin = DisplayUtils.toPx(0.0F);
        animLayout.setLayoutParams(animParams);
        // In both branches the unit text is a quarter of the max size (11.25 of 45, 13.75 of 55)
        // and the extra text a third (15 of 45, 18.33 of 55).
        if (smallScreen) {
            RelativeLayout.LayoutParams numberParams;
            (numberParams = (RelativeLayout.LayoutParams) this.activity.numberView.getLayoutParams()).height = DisplayUtils.toPx(45.0F);
            numberParams.topMargin = DisplayUtils.toPx(5.0F);
            this.activity.numberView.setLayoutParams(numberParams);
            this.activity.numberView.setUnitTextSize(DisplayUtils.toPx(11.25F));
            this.activity.numberView.setExtraTextSize(DisplayUtils.toPx(15.0F));
            this.activity.numberView.setMaxTextSize(DisplayUtils.toPx(45.0F), true);
        } else {
            this.activity.numberView.setUnitTextSize(DisplayUtils.toPx(13.75F));
            this.activity.numberView.setExtraTextSize(DisplayUtils.toPx(18.333334F));
            this.activity.numberView.setMaxTextSize(DisplayUtils.toPx(55.0F), true);
        }

        ((CmViewAnimator) root.findViewById(R.id.result_view_top_circle_container)).setDisplayedChild(1);
        this.activity.startFadeAnimation();
    }
}

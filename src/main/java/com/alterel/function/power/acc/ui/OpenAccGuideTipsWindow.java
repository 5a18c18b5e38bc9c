/*
 * Shows a small floating tip window with a blinking icon that closes itself five seconds after
 * each show. createView inflates the layout and binds the icon and a tap-to-close listener.
 * startBlink depends on createView having run, since it does nothing while iconView is null. show
 * restarts a 5000 ms dismiss timer on a fresh Handler, and dismiss stops the blink and cancels any
 * pending timer.
 */
package com.alterel.function.power.acc.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nornelia.cmclean.R;
import com.alterel.ui.dialog.WindowBuilder;
import com.alterel.ui.dialog.WindowParams;
import com.ixvatra.security.core.MoSecurityApplication;

public class OpenAccGuideTipsWindow extends WindowBuilder {

    private ViewGroup rootView;
    private ImageView iconView;
    private AlphaAnimation blinkAnimation;
    private Handler handler = null;

    private Runnable dismissTask = new TipsDismissRunnable(this);

    public OpenAccGuideTipsWindow(Activity activity) {
        super(activity);
        setFloating(true);
    }

    @Override
    public ViewGroup createView() {
        rootView = (ViewGroup) LayoutInflater.from(MoSecurityApplication.getInstance()).inflate(R.layout.boost_tag_open_acc_guide_tips_window, null);
        bindViews();
        return rootView;
    }

    private void bindViews() {
        iconView = (ImageView) rootView.findViewById(R.id.open_acc_guide_tips_icon);
        rootView.setOnClickListener(new TipsCloseClickListener(this));
    }

    public void startBlink() {
        if (iconView != null) {
            // Alpha runs from 0 to 1 over 1500 ms and repeats without end, so it keeps going until
            // dismiss cancels it.
            blinkAnimation = new AlphaAnimation(0f, 1f);
            blinkAnimation.setDuration(1500);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            iconView.startAnimation(blinkAnimation);
        }
    }

    @Override
    public void show() {
        super.show();
        // Dropping the old timer first stops an earlier timer from closing a window that was shown
        // again.
        if (handler != null) {
            handler.removeCallbacks(dismissTask);
            handler = null;
        }
        // Handler() binds to the calling thread's Looper, so show must run on a thread that has
        // one.
        handler = new Handler();
        handler.postDelayed(dismissTask, 5000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (blinkAnimation != null) {
            blinkAnimation.cancel();
        }
        if (iconView != null) {
            iconView.clearAnimation();
        }
        if (handler != null) {
            handler.removeCallbacks(dismissTask);
            handler = null;
        }
    }

    @Override
    public WindowParams createWindowParams() {
        return new CornerDialogParams();
    }
}

/*
 * Animation listener that passes the end of ScanningCpuView's band animation on to the view's
 * finishCallback field.
 */
package com.alterel.function.power.acc.ui.widget;

import android.view.animation.Animation;

/**
 * Tells the view's pre-animation callback when the band has gone up and back down.
 */
class ScanningCpuAnimationListener implements Animation.AnimationListener {
    final ScanningCpuView view;

    ScanningCpuAnimationListener(ScanningCpuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The field is read at end time, so a callback set or cleared while the band moves is
        // honoured. With none set, the end passes silently.
        if (view.finishCallback != null) {
            view.finishCallback.onFinished();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

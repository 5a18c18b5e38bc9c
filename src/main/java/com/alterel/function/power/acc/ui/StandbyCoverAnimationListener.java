/*
 * Reads the activity's scanningView, topImage, hasWarnGroup and handler fields directly, so those
 * must be set before the cover animation starts. Only the two view fields are checked for null.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;
import android.view.animation.Animation;

class StandbyCoverAnimationListener implements Animation.AnimationListener {
    final AppStandbyMainActivity activity;

    StandbyCoverAnimationListener(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the scanning view as soon as the cover animation starts.
     */
    public void onAnimationStart(Animation animation) {
        if (this.activity.scanningView != null) {
            this.activity.scanningView.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the top image only when there is a warning group, then sends message 6 to move on.
     */
    public void onAnimationEnd(Animation animation) {
        if (this.activity.topImage != null && this.activity.hasWarnGroup) {
            this.activity.topImage.startWarnAnimation();
        }
        // Sent whether or not the warning animation was started, so the next step never waits for
        // it.
        this.activity.handler.sendEmptyMessage(6);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}

/*
 * Fades the view's current target by applying each animated value as its alpha through
 * nineoldandroids ViewHelper; with no current target, the frame is skipped.
 */
package com.alterel.function.power.acc.ui;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class TopImageUpdateListener implements AnimatorUpdateListener {
    final StandbyTopImageView view;

    TopImageUpdateListener(StandbyTopImageView view) {
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must yield Float values; an int animator would throw ClassCastException
        // here.
        float value = (Float) animator.getAnimatedValue();
        if (this.view.currentTarget != null) {
            com.nineoldandroids.view.ViewHelper.setAlpha(this.view.currentTarget, value);
        }

    }
}

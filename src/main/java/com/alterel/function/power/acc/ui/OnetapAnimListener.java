/*
 * When the animation ends, refreshes the activity's time text and starts the animator given at
 * construction. If that is the animator that just ended, the pair forms an endless loop.
 */
package com.alterel.function.power.acc.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;

class OnetapAnimListener implements AnimatorListener {
    final OnetapStandbyActivity activity;
    final ObjectAnimator animator;

    OnetapAnimListener(OnetapStandbyActivity activity, ObjectAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    public void onAnimationStart(Animator anim) {
    }

    public void onAnimationEnd(Animator anim) {
        this.activity.updateTimeText();
        this.animator.start();
    }

    public void onAnimationCancel(Animator anim) {
    }

    public void onAnimationRepeat(Animator anim) {
    }
}

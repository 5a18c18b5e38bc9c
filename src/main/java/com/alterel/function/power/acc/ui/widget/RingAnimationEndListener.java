/*
 * Animator listener that chains RadoScanningView's ring animation to its sweep by calling the
 * view's startSweepAnimation when the ring animation ends. Its other callbacks are empty, and it
 * keeps no state beyond the view.
 */
package com.alterel.function.power.acc.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Once the rings have grown, the needle comes in with the first sweep pass.
 */
class RingAnimationEndListener implements AnimatorListener {
    final RadoScanningView view;

    RingAnimationEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.startSweepAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

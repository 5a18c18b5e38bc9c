/*
 * Animator listener for RadoScanningView's intro. When the intro ends, it writes the view's
 * progress field directly and asks for a redraw; the start, cancel and repeat callbacks do
 * nothing.
 */
package com.alterel.function.power.acc.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * At the end of the intro every icon is fully in: progress is set to its final value and the
 * view redrawn.
 */
class IntroEndListener implements AnimatorListener {
    final RadoScanningView view;

    IntroEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Setting the end value here makes the final frame exact, whatever value the last animated
        // frame left.
        view.progress = 1.0f;
        view.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

/*
 * Writes each animated float into ringScale, the center dot's radius factor in drawRings, and
 * redraws; it drives both the 0.5-to-1 overshoot growth and the 1-to-0 fade-out.
 */
package com.alterel.function.power.acc.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class RadoRingScaleUpdater implements AnimatorUpdateListener {
    final RadoScanningView view;

    RadoRingScaleUpdater(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
        view.ringScale = (float) ((Float) (arg0.getAnimatedValue()));
        view.invalidate();
    }

}

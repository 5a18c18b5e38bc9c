/*
 * Copies each animated float into RadoScanningView.needleScale and redraws; startFinishAnimation
 * uses it to shrink the needle from 1 to 0 over 400 ms.
 */
package com.alterel.function.power.acc.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class RadoNeedleUpdater implements AnimatorUpdateListener {
    final RadoScanningView view;

    RadoNeedleUpdater(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
        view.needleScale = (Float) arg0.getAnimatedValue();
        view.invalidate();
    }
}

/*
 * Stores each animated angle (0 to 360 in both startRotation and startFinishAnimation) as
 * sweepAngle and redraws; drawNeedle turns the canvas by 225 plus this angle around the center.
 */
package com.alterel.function.power.acc.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class RadoRotationUpdater implements AnimatorUpdateListener {
    
    final RadoScanningView view;

    RadoRotationUpdater(RadoScanningView view) {
        this.view = view;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
        float value = (Float) arg0.getAnimatedValue();
        // Rotate around pivot point in a full circle

        view.sweepAngle = value;
        view.invalidate();
    }
}

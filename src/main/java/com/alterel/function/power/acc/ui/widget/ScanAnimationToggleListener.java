/*
 * Decides what the scanning view runs next each time an animation ends. It starts another rotation
 * while the view's sweepEnd flag is false, and starts the finish animation once that flag is true.
 */
package com.alterel.function.power.acc.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ScanAnimationToggleListener implements AnimatorListener {
    final RadoScanningView scanningView;

    ScanAnimationToggleListener(RadoScanningView radoScanningView) {
        this.scanningView = radoScanningView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is read only at the moment an animation ends, so sweepEnd must be set before
        // then to stop the rotation loop.
        if (!this.scanningView.sweepEnd) {
            this.scanningView.startRotation();
        } else {
            this.scanningView.startFinishAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

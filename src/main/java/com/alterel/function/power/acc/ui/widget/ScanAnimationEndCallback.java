/*
 * Forwards the end of an animation to the scanning view's listener by calling its onEnd. Start,
 * cancel and repeat events are ignored.
 */
package com.alterel.function.power.acc.ui.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ScanAnimationEndCallback implements AnimatorListener {
    final RadoScanningView scanningView;

    ScanAnimationEndCallback(RadoScanningView radoScanningView) {
        this.scanningView = radoScanningView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is read when the animation ends, and a null listener drops the event.
        if (this.scanningView.listener != null) {
            this.scanningView.listener.onEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

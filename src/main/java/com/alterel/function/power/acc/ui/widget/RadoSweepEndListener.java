/*
 * Closes each pass of startSweepAnimation by choosing the next stage: once setSweepEnd has set
 * sweepEnd it plays startFinishAnimation, and otherwise startRotation begins another 360-degree
 * turn. The flag is read only when a pass ends, so setting it mid-pass takes effect at that end.
 */
package com.alterel.function.power.acc.ui.widget;

class RadoSweepEndListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final RadoScanningView view;

    RadoSweepEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator arg0) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
        if (view.sweepEnd) {
            view.startFinishAnimation();
        } else {
            view.startRotation();
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator arg0) {
    }
}

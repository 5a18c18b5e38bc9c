/*
 * Listener for the set built in RadoScanningView.startFinishAnimation. After the last full turn
 * and the needle's shrink from 1 to 0 have both played, it calls startFadeOutAnimations, which
 * chains on the last stage of the scan. Start, cancel and repeat events are ignored.
 */
package com.alterel.function.power.acc.ui.widget;

// starts the fade-out animations once the finish animation ends
class RadoFadeOutEndListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final RadoScanningView view;

    RadoFadeOutEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator arg0) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
        view.startFadeOutAnimations();
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator arg0) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator arg0) {
    }
}

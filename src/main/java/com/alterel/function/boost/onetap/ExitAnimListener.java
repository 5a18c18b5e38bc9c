/*
 * Closes the one-tap screen after the result card has faded out: when the fade ends it posts the
 * exit message, so finishing runs on the handler and passes through finishSafely's run-once guard
 * instead of calling finish directly.
 */
package com.alterel.function.boost.onetap;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ExitAnimListener implements AnimatorListener {
    final OneTapCleanerActivity activity;

    ExitAnimListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.handler.sendEmptyMessage(ActivityHandler.MESSAGE_EXIT);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}

/*
 * Schedules hiding of the result card when its slide-in ends. The flag comes from showResult's
 * hasFunction value. When it is true, the card becomes clickable (except for widget launches) and
 * the hide waits shortDelay; otherwise it waits longDelay.
 */
package com.alterel.function.boost.onetap;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ResultAnimListener implements AnimatorListener {
    final OneTapCleanerActivity activity;
    final boolean hasResult;

    ResultAnimListener(OneTapCleanerActivity activity, boolean hasResult) {
        this.activity = activity;
        this.hasResult = hasResult;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (hasResult && !activity.fromIconWidget) {
            activity.clickable = true;
        }

        long delayTime = hasResult ? activity.shortDelay : activity.longDelay;
        activity.handler.sendEmptyMessageDelayed(ActivityHandler.MESSAGE_HIDE_RESULT, delayTime);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}

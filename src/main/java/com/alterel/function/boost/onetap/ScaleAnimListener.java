/*
 * Hooks the short expand step of the intro. At its start, for non-widget launches, it asks the
 * controller to update its result. At its end it posts the message that starts the
 * process-cleaning animation.
 */
package com.alterel.function.boost.onetap;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ScaleAnimListener implements AnimatorListener {
    final OneTapCleanerActivity activity;

    ScaleAnimListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        if (!activity.fromIconWidget) {
            if (activity.config != null) {
                activity.config.postResultUpdate();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.handler.sendEmptyMessage(ActivityHandler.MESSAGE_SHOW_CLOUD_PROCESSES);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }
}

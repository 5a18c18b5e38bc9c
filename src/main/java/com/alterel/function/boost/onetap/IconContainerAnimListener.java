/*
 * Ties the icon container's visibility to the intro animation set: the container is shown when the
 * set starts and set to GONE when it ends. View binding starts it as GONE, so the container
 * appears only during the intro.
 */
package com.alterel.function.boost.onetap;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class IconContainerAnimListener implements AnimatorListener {
    final OneTapCleanerActivity activity;

    IconContainerAnimListener(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.iconContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.iconContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}

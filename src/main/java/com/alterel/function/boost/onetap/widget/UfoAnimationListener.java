/*
 * Acts only on the end of an animation: it reaches through the runnable's thread to the UFO view
 * and calls onStop on that view's listener.
 */
package com.alterel.function.boost.onetap.widget;

import android.view.animation.Animation;

/**
 * Tells the UFO view's listener that the animation has ended.
 */
class UfoAnimationListener implements Animation.AnimationListener {
    final AnimStartRunnable runnable;

    UfoAnimationListener(AnimStartRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view's listener may be unset; the null check lets the animation end with no
        // callback.
        if (runnable.thread.ufoView.listener != null) {
            runnable.thread.ufoView.listener.onStop();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

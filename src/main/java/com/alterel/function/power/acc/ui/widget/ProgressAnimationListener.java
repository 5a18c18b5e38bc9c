/*
 * No-op Animation.AnimationListener: all three callbacks are empty and it holds no state, so
 * attaching it changes nothing about the animation it is set on.
 */
package com.alterel.function.power.acc.ui.widget;

import android.view.animation.Animation;

/**
 * Listener of the endless progress animation. Progress and completion are reported from
 * ProgressAnimation itself, so the animation's own events carry nothing to pass on.
 */
class ProgressAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

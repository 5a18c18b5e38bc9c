/*
 * Hides the colored background view when its fade-out animation ends, which takes the now
 * transparent layer out of layout and drawing; fadeOutBackground attaches it, and the other
 * callbacks do nothing.
 */
package com.alterel.function.boost.onetap;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ColorBgAnimListener implements AnimatorListener {
    final OneTapCleanerActivity activity;

    ColorBgAnimListener(OneTapCleanerActivity activity) {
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
        activity.colorBgView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}

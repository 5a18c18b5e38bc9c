/*
 * Forwards the end of an animation to the owning AccCoverAnimLayout's callback as onHide, doing
 * nothing when no callback is set; start and repeat events are ignored.
 */
package com.alterel.function.power.acc.ui;

import android.view.animation.Animation;

class CoverAnimListener implements Animation.AnimationListener {
    final AccCoverAnimLayout owner;
    CoverAnimListener(AccCoverAnimLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.callback != null) {
            owner.callback.onHide();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

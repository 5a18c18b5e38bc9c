/*
 * When the panel animation ends, shows the time result on the cover window and starts the animator
 * given at construction. If that is the one that ended, it loops.
 */
package com.alterel.function.power.acc.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;

class PanelAnimListener implements AnimatorListener {
    final CoverWindow outer;
    final ObjectAnimator animSet;

    PanelAnimListener(CoverWindow outer, ObjectAnimator set) {
        this.outer = outer;
        this.animSet = set;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.outer.showTimeResult();
        this.animSet.start();
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}

/*
 * Each time the top image animation repeats, sets a 500 ms start delay on the view's animator.
 * Start, end and cancel events are ignored.
 */
package com.alterel.function.power.acc.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class TopImageAnimListener implements AnimatorListener {
    final StandbyTopImageView view;

    TopImageAnimListener(StandbyTopImageView view) {
        this.view = view;
    }

    public void onAnimationStart(Animator anim) {
    }

    public void onAnimationEnd(Animator anim) {
    }

    public void onAnimationCancel(Animator anim) {
    }

    public void onAnimationRepeat(Animator anim) {
        this.view.animator.setStartDelay(500L);
    }
}

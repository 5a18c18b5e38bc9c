/*
 * Reacts to the result list's layout animation, which HeaderAnimator starts after setting its
 * running flag: the first start clears any animation on the header and lowers the flag, and the
 * end restores the fragment's buttons.
 */
package com.alterel.function.junk.ui.fragment;

import android.view.animation.Animation;

class AnimatorAnimationListener implements Animation.AnimationListener {
    final HeaderAnimator animator;
    AnimatorAnimationListener(HeaderAnimator animator) {
        this.animator = animator;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        if (animator.running) {
            animator.fragment.headerLayout.clearAnimation();
            animator.running = false;
        }
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when the entry animation of the list rows finishes.
        animator.fragment.restoreButtons();
    }
}

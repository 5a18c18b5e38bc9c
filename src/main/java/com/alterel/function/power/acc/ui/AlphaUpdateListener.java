/*
 * Animator update listener that copies each animated float value onto the small sleep icon's
 * alpha, so the icon fades in step with the cover animation.
 */
package com.alterel.function.power.acc.ui;

class AlphaUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final CoverAnimRunnable holder;
    
    AlphaUpdateListener(CoverAnimRunnable runnable) {
        this.holder = runnable;
    }
    
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // The animator must be built with float values, or this cast fails on the first frame.
        float f = ((Float) animator.getAnimatedValue()).floatValue();
        com.nineoldandroids.view.ViewHelper.setAlpha(this.holder.layout.smallSleepIcon, f);
    }
}

/*
 * Animator update listener that drives a view's height from an integer animation. Each frame's
 * value is written into the shared layout params, which are then reapplied to the target view.
 */
package com.alterel.function.boost.ui;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class HeightUpdateListener implements AnimatorUpdateListener {
    final LockAndDimissListTouchListener owner;
    final ViewGroup.LayoutParams params;
    final View target;

    HeightUpdateListener(LockAndDimissListTouchListener listener,
                         ViewGroup.LayoutParams params, View target) {
        this.owner = listener;
        this.params = params;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values or this cast throws; setLayoutParams is what
        // makes the view lay out again at the new height.
        this.params.height = (Integer) animator.getAnimatedValue();
        this.target.setLayoutParams(this.params);
    }
}

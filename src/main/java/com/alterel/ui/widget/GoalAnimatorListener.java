/*
 * On each animation frame, stores the integer sweep as the arc's progress, derives the percent
 * from it and asks for a redraw.
 */
package com.alterel.ui.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Moves the arc to each animated sweep (degrees out of 256) and shows the matching percent.
 */
class GoalAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final PercentArcView view;

    GoalAnimatorListener(PercentArcView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int sweep = (Integer) animation.getAnimatedValue();
        view.progress = sweep;
        // Example: a sweep of 128 gives round(50.0) = 50, and 256 gives 100. The animator must
        // produce Integer values, or the Integer cast fails.
        view.percent = Math.round(sweep * 100f / 256f);
        view.invalidate();
    }
}

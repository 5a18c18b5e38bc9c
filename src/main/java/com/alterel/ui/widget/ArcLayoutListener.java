/*
 * Waits on global layout passes until the arc view's height is non-zero. It then removes itself,
 * so updateLayout runs exactly once.
 */
package com.alterel.ui.widget;

import android.view.ViewTreeObserver;

/**
 * Lays the arc out once the view has a height, then stops listening.
 */
class ArcLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PercentArcView view;

    ArcLayoutListener(PercentArcView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A zero height means layout has not finished, so the listener stays registered for the
        // next pass.
        if (view.getHeight() != 0) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            view.updateLayout();
        }
    }
}

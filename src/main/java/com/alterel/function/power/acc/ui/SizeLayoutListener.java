/*
 * Keeps a CircleBackgroundView's stored size in step with every layout that reports a positive
 * width and height.
 */
package com.alterel.function.power.acc.ui;

import android.view.ViewTreeObserver;

class SizeLayoutListener extends Object implements ViewTreeObserver.OnGlobalLayoutListener
{
    final CircleBackgroundView view;

    SizeLayoutListener(CircleBackgroundView circlebackgroundview)
    {
        view = circlebackgroundview;
    }

    public void onGlobalLayout()
    {
        int width = view.getWidth();
        int height = view.getHeight();
        // A zero size leaves the last stored values; this listener never removes itself.
        if (width > 0 && height > 0)
        {
            view.viewWidth = width;
            view.viewHeight = height;
        }
    }
}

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
        int i = view.getWidth();
        int j = view.getHeight();
        // A layout pass can report zero size; those values are skipped so the last real size is
        // kept.
        if (i > 0 && j > 0)
        {
            view.viewWidth = i;
            view.viewHeight = j;
        }
    }
}

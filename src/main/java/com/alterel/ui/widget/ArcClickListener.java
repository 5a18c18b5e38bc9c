/*
 * Forwards a plain View click to the PercentArcView's clickListener, passing the arc view rather
 * than the clicked view. Nothing happens while that listener is null.
 */
package com.alterel.ui.widget;

import android.view.View;

/**
 * Hands a tap on the arc to the arc's click listener.
 */
class ArcClickListener implements View.OnClickListener {
    final PercentArcView view;

    ArcClickListener(PercentArcView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.clickListener != null) {
            view.clickListener.onClick(view);
        }
    }
}

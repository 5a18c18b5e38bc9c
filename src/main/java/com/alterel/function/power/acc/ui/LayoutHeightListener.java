/*
 * One-shot layout listener that sizes the list footer to the action button's height plus toPx(10),
 * so the list ends with space matching the button.
 */
package com.alterel.function.power.acc.ui;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.alterel.util.DisplayUtils;

@SuppressWarnings("deprecation")
class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppStandbyMainActivity activity;

    LayoutHeightListener(AppStandbyMainActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        int height = this.activity.actionButton.getHeight();

        // Passes that report zero height are ignored, and the listener stays registered until the
        // button has been measured.
        if(height > 0) {
            // The listener is removed before the footer is resized, so the relayout that resize
            // causes does not run this again.
            this.activity.actionButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // For example, a 120 px button with toPx(10) returning 30 gives a 150 px footer, and
            // width -1 fills the parent.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, height + DisplayUtils.toPx(10.0F));
            this.activity.footerView.setLayoutParams(params);
        }
    }
}

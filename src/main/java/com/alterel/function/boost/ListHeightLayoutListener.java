/*
 * One-shot layout listener that, once the clean button has been laid out, records its height and
 * sets the list footer's height to that height plus the pixel value of 25 from DisplayUtils.toPx.
 */
package com.alterel.function.boost;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.alterel.util.DisplayUtils;

class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProcessManagerActivity activity;

    ListHeightLayoutListener( ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not run this again.
        this.activity.cleanButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // selectedCount holds the measured button height here; a non-zero value means it was
        // already recorded, and the footer is left as it is.
        if (this.activity.selectedCount == 0) {
            this.activity.selectedCount = this.activity.cleanButton.getHeight();
            if (this.activity.selectedCount > 0 && this.activity.footerView != null) {
                AbsListView.LayoutParams paramsList = (AbsListView.LayoutParams) this.activity.footerView.getLayoutParams();
                if (paramsList != null) {
                    // For example, a 150 px button with 25 converting to 50 px gives a 200 px
                    // footer.
                    paramsList.height = DisplayUtils.toPx(25.0f) + this.activity.selectedCount;
                    this.activity.footerView.setLayoutParams(paramsList);
                }
            }
        }
    }
}

/*
 * One-shot layout listener that records the bottom layout's height in the activity and then
 * resizes the list header.
 */
package com.alterel.function.abnormal.ui;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alterel.util.DisplayUtils;

class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final TextView headerView;
    final AbnormalNotifyActivity activity;

    ListHeightLayoutListener(AbnormalNotifyActivity activity, TextView headerView)
    {
        this.activity = activity;
        this.headerView = headerView;
    }

    public void onGlobalLayout()
    {
        // Unregistering first stops this from running on every later layout pass. If the height is
        // still 0 at this point, listHeight stays 0 and nothing retries.
        activity.bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // A height that is already known is kept as it is.
        if (activity.listHeight == 0)
        {
            activity.listHeight = activity.bottomLayout.getHeight();
            if ((activity.listHeight > 0) && (headerView != null))
            {
                AbsListView.LayoutParams layoutparams = (AbsListView.LayoutParams) headerView.getLayoutParams();
                if (layoutparams != null)
                {
                    // The header gets the pixel value that DisplayUtils.toPx returns for 25, and
                    // only after a positive height was measured.
                    layoutparams.height = DisplayUtils.toPx(25.0F);
                    headerView.setLayoutParams(layoutparams);
                }
            }
        }
    }
}

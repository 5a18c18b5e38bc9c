/*
 * Plain GridView subclass whose only change is the measure pass; the three constructors pass
 * straight through to GridView.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of a group's apps inside the expandable list: it does not scroll itself but takes the
 * full height of all its rows, so the list scrolls it.
 */
public class AppStandbyGridView extends GridView {

    public AppStandbyGridView(Context context) {
        super(context);
    }

    public AppStandbyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppStandbyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE shifted right by two is
        // the largest size that fits; with AT_MOST this bound lets the grid report the height of
        // every row instead of a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

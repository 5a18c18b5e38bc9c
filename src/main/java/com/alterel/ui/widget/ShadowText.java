/*
 * Each one-argument setter calls the CoverShadowTextView two-argument form with true as the second
 * argument.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alterel.function.power.acc.ui.CoverShadowTextView;

/**
 * Large shaded number with its unit, redrawn at once on every change.
 */
public class ShadowText extends CoverShadowTextView {
    public ShadowText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxTextSize(int size) {
        setMaxTextSize(size, true);
    }

    public void setNumber(String number) {
        setNumber(number, true);
    }

    public void setUnit(String unit) {
        setUnit(unit, true);
    }

    /** Colour of the number and unit under their shading. */
    public void setShadowTextBackgroundColor(int color) {
        // The first two colour arguments take the new colour, and the third keeps extraPaint's
        // current colour. invalidate then schedules a redraw.
        setColor(color, color, extraPaint.getColor());
        invalidate();
    }
}

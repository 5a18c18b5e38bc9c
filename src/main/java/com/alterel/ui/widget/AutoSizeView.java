/*
 * Refits the text size whenever the text, the max size or the measured width changes. fitText
 * steps down from the max size one sp at a time until the text fits the width inside the padding,
 * stopping at 10 sp.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text that starts at its largest size (sp) and shrinks until a line fits its width, down to
 * 10 sp.
 */
public class AutoSizeView extends TextView {
    private static final float MIN_TEXT_SIZE_SP = 10f;
    /**
     * Zero, the default, turns fitting off until setMaxTextSize gives a positive size.
     */
    private float maxTextSizeSp = 0f;

    public AutoSizeView(Context context) {
        super(context);
    }

    public AutoSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxTextSize(int sizeSp) {
        this.maxTextSizeSp = sizeSp;
        fitText(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    /** The size is fitted to the width given before the height is measured, so a line is not cut. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fitText(MeasureSpec.getSize(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fitText(int width) {
        if (maxTextSizeSp <= 0f || width <= 0) {
            return;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        String text = String.valueOf(getText());
        float density = getResources().getDisplayMetrics().scaledDensity;
        // Trial sizes are set on a copy of the paint, so measuring never changes the view's own
        // paint.
        android.text.TextPaint paint = new android.text.TextPaint(getPaint());
        float size = maxTextSizeSp;
        paint.setTextSize(size * density);
        // Example: with a max of 20 sp and text that first fits at 16 sp, sizes 20, 19, 18 and 17
        // are too wide and the loop ends at 16. If even 10 sp is too wide, 10 sp is used.
        while (size > MIN_TEXT_SIZE_SP && paint.measureText(text) > available) {
            size -= 1f;
            paint.setTextSize(size * density);
        }
        // getTextSize is in pixels, so it is compared with size times scaledDensity. setTextSize
        // runs only when the size really changes.
        if (getTextSize() != size * density) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}

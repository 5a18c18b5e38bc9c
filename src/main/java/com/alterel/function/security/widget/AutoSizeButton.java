/*
 * Fits one line of button text to the button's width by measuring it with a copy of the button's
 * paint and lowering the size one pixel at a time. The largest size is the one the button had when
 * it was built. Fitting runs again when the width changes, when the text changes or when a least
 * size is set.
 */
package com.alterel.function.security.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * A button that shrinks its text, down to a least size in sp, until the text fits its width.
 */
public class AutoSizeButton extends Button {

    /**
     * In pixels, taken at construction and always the starting point, so longer text shrinks and
     * shorter text grows back.
     */
    private float maxTextSize;
    /**
     * In pixels; 0 until setMinTextSize is called.
     */
    private float minTextSize;
    private final Paint measurePaint = new Paint();

    public AutoSizeButton(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoSizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    /** Least text size in sp. */
    public void setMinTextSize(float sp) {
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Returns early before layout has given a width, and when the super constructor calls
        // onTextChanged before maxTextSize and the measuring paint have been set.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        float size = maxTextSize;
        // Measures with a copy, so trial sizes never change the drawn text before the final size
        // is set.
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // For example, with 200 px available and a start of 48 px, each pass drops 1 px until the
        // text measures at most 200 px or the size reaches the least size.
        while (size > minTextSize && measurePaint.measureText(text) > available) {
            size -= 1f;
            measurePaint.setTextSize(size);
        }
        // The loop can step below the least size: starting at 48 with a least of 30.5, it stops at
        // 30, and max then gives 30.5.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }
}

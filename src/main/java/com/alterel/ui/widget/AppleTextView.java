/*
 * Holds a full string and a short string. Each time the size or layout changes, chooseText shows
 * the full text if its measured width fits inside the padding, and the short text otherwise.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title that shows its full text when that fits its width, and the short text otherwise.
 */
public class AppleTextView extends TextView {
    private String fullText = null;
    private String shortText = null;

    public AppleTextView(Context context) {
        super(context);
    }

    public AppleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangeText(String fullText, String shortText) {
        this.fullText = fullText;
        this.shortText = shortText;
        // The full text is shown first. The layout pass that requestLayout schedules then switches
        // to the short text if the full text does not fit.
        setText(fullText);
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chooseText(w);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        chooseText(right - left);
    }

    private void chooseText(int width) {
        if (fullText == null || width <= 0) {
            return;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Example: width 300 and paddings of 10 and 10 leave 280. A full text measuring 320 px
        // gives the short text, unless the short text is null or empty, in which case the full
        // text stays.
        String wanted = (getPaint().measureText(fullText) <= available || TextUtils.isEmpty(shortText))
                ? fullText : shortText;
        // Comparing first skips setText, and the layout it may request, when the text already
        // shown is the one wanted.
        if (!wanted.equals(String.valueOf(getText()))) {
            setText(wanted);
        }
    }
}

/*
 * Shrinks a TextView's font one pixel at a time until the text fits the view's width, but only on
 * screens narrower than three inches; wider screens instead get a 200dp maximum width and no
 * fitting. init copies the view's paint into a separate TextPaint that is used only for measuring.
 * onTextChanged and onSizeChanged both call fitTextToWidth with the current width. The resizing
 * flag stops a fit from starting while another is running, and at the 10sp floor the text is
 * ellipsized at the end instead of shrinking further.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.alterel.util.ActivityStatHelper;

public class FontFitTextView extends TextView {

    private TextPaint paint;
    private float minTextSize;
    private boolean smallScreen = true;
    private boolean resizing = false;

    // Constructor
    public FontFitTextView(Context context) {
        super(context);
        init(context);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context paramContext) {

        paint = new TextPaint();
        paint.set(this.getPaint());

        // Lower bound for the fitted size: 10sp converted to pixels, so the floor scales with the
        // user's font setting.
        minTextSize = ActivityStatHelper.spToPx(paramContext, 10.0f);

        DisplayMetrics metrics = paramContext.getResources().getDisplayMetrics();

        // Physical screen width in inches, e.g. 1080 px at an xdpi of 420 gives about 2.57 in,
        // which counts as a small screen.
        final float widthDpi = metrics.widthPixels / metrics.xdpi;

        smallScreen = (widthDpi < 3.0f);

        if (!smallScreen) {
            this.setMaxWidth(ActivityStatHelper.dpToPx(paramContext, 200.0f));
        }

    }

    private void fitTextToWidth(String text, int w) {
        // Returns on wide screens, before the view has a width, or while a fit is already in
        // progress.
        if (!smallScreen || w <= 0 || resizing) {
            return;
        }
        resizing = true;

        // Width actually available to the text: the view width minus the compound paddings, which
        // include any compound drawables.
        final int textPadding = w - this.getCompoundPaddingLeft()
                - this.getCompoundPaddingRight();

        float fontSize = this.getTextSize();

        paint.setTextSize(fontSize);

        // Clears any ellipsizing left by an earlier fit, so text that now fits is not truncated.
        super.setEllipsize(null);

        // Steps down 1 px per pass, e.g. from 16 px to 15, 14 and so on, until the measured text
        // is narrower than the space. If it reaches the floor first, the size is clamped there and
        // the end is ellipsized.
        while (fontSize > minTextSize && paint.measureText(text) >= textPadding) {
            fontSize -= 1;

            if (fontSize <= minTextSize) {
                fontSize = minTextSize;
                super.setEllipsize(TextUtils.TruncateAt.END);
                break;
            }

            paint.setTextSize(fontSize);
        }

        // Set the new unscaled text size
        this.getPaint().setTextSize(fontSize);
        resizing = false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        fitTextToWidth(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes matter, because the fit depends on width alone.
        if (w != oldw) {
            fitTextToWidth(this.getText().toString(), w);
        }
    }

}

/*
 * A custom View that draws either a percentage or a formatted byte size as a large number beside a
 * smaller unit, centred and scaled about the view's middle, with an optional line below. Setters
 * only store a value and invalidate, so all layout is worked out in onDraw.
 */
package com.alterel.function.boost.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.util.SizeFormatter;

/**
 * The big memory figure of the boost screen: a number with its unit ("%" of used memory, or a
 * size once setSize is called) and a line of extra text under it, with optional drop shadows.
 */
public class BoostAnimShadowText extends View {

    /**
     * A translucent black used by both shadow layers.
     */
    private static final int SHADOW_COLOR = 0x40000000;

    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int percent = 0;
    /**
     * -1 means no size is set, so onDraw shows the percentage; any value of 0 or more switches to
     * size mode.
     */
    private long size = -1;
    private String extra;
    private float scale = 1f;

    public BoostAnimShadowText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        numberPaint.setColor(Color.WHITE);
        // Text sizes are given in dp and turned into pixels by the screen density; for example, 60
        // at density 2 is 120 px.
        numberPaint.setTextSize(60 * density);
        unitPaint.setColor(Color.WHITE);
        unitPaint.setTextSize(20 * density);
        extraPaint.setColor(Color.WHITE);
        extraPaint.setTextSize(14 * density);
        extraPaint.setTextAlign(Paint.Align.CENTER);
        // Both shadows start on: the setters take noShadow, so passing false turns the shadow on.
        setNoShadowNumber(false);
        setNoShadowUnit(false);
    }

    /** Shows the used percentage (and leaves size mode). */
    public void setPercent(int percent) {
        this.percent = percent;
        // Resetting size is what leaves size mode, since onDraw tests size first.
        this.size = -1;
        invalidate();
    }

    /** Shows a size in bytes instead of the percentage. */
    public void setSize(long bytes) {
        this.size = bytes;
        invalidate();
    }

    public void setExtra(String extra) {
        this.extra = extra;
        invalidate();
    }

    /** Scales the figure (1 is full size). */
    public void setScaleSize(float scale) {
        this.scale = scale;
        invalidate();
    }

    public void setNoShadowNumber(boolean noShadow) {
        if (noShadow) {
            numberPaint.clearShadowLayer();
        } else {
            numberPaint.setShadowLayer(4, 0, 2, SHADOW_COLOR);
        }
        invalidate();
    }

    public void setNoShadowUnit(boolean noShadow) {
        if (noShadow) {
            unitPaint.clearShadowLayer();
        } else {
            unitPaint.setShadowLayer(2, 0, 1, SHADOW_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String number;
        String unit;
        if (size >= 0) {
            String text = SizeFormatter.formatSize(size, 1);
            int split = text.length();
            // Walks back over the trailing non-digit characters to split the formatted text into
            // number and unit; for text such as "1.5 MB", split stops after "5", giving "1.5" and
            // "MB".
            while (split > 0 && !Character.isDigit(text.charAt(split - 1))) {
                split--;
            }
            number = text.substring(0, split).trim();
            unit = text.substring(split).trim();
        } else {
            number = String.valueOf(percent);
            unit = "%";
        }
        canvas.save();
        // Scaling about the centre keeps the figure centred while setScaleSize shrinks or grows
        // it.
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        float numberWidth = numberPaint.measureText(number);
        float unitWidth = unitPaint.measureText(unit);
        // The number and unit are centred as one run: in a 300 px view, with the number 120 px
        // wide and the unit 40 px wide, drawing starts at x = 70.
        float x = (getWidth() - numberWidth - unitWidth) / 2f;
        // The baseline is the vertical middle, so the digits sit above the centre line.
        float baseline = getHeight() / 2f;
        canvas.drawText(number, x, baseline, numberPaint);
        canvas.drawText(unit, x + numberWidth, baseline, unitPaint);
        if (extra != null) {
            // The extra line is centred by its CENTER alignment and placed 1.5 text sizes below
            // the number's baseline.
            canvas.drawText(extra, getWidth() / 2f, baseline + extraPaint.getTextSize() * 1.5f, extraPaint);
        }
        // restore undoes the scale, so later drawing on this canvas is not affected.
        canvas.restore();
    }
}

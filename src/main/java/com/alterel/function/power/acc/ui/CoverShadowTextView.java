/*
 * Draws a large number with its unit to the upper right, an optional smaller extra line below, and
 * an optional second number and unit pair. Every part is placed around the view's centre from font
 * metrics instead of by text layout. Sizes come from setMaxTextSize unless a part was fixed
 * earlier through its own size setter. Vertical white gradients at varying alpha are applied to
 * the number and unit paints; because they depend on viewHeight and the text sizes, they are
 * rebuilt in setMaxTextSize, setNeedShader and onSizeChanged. Text setters only store strings and
 * repaint when asked.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alterel.util.TypefaceCache;

public class CoverShadowTextView extends View {

    /**
     * Set by onSizeChanged. setHeight changes only the height used by later math, and shaders keep
     * the old height until they are rebuilt.
     */
    protected float viewWidth = 0f;
    protected float viewHeight = 0f;

    protected Paint numberPaint;
    protected Paint extraPaint;
    private Paint unitPaint;

    private Rect numberBounds;
    private String number = "";
    private String unit = "";
    private String extra = "";

    /**
     * Also drives vertical placement: the unit is raised by 22% of this value and the extra line
     * lowered by 11/36 of it.
     */
    protected float maxTextSize = 0f;

    private String subNumber = "";
    private String subUnit = "";

    /**
     * Once an explicit size setter has run, setMaxTextSize no longer overwrites that paint's size.
     */
    private boolean numberSizeSet = false;
    private boolean unitSizeSet = false;
    private boolean extraSizeSet = false;

    private boolean needShader = true;

    /**
     * The x where the number ends and the unit begins; recomputed on every onDraw.
     */
    protected float textX = 0f;

    /**
     * Pairs with gradientStops entry for entry, so both arrays must keep the same length for
     * LinearGradient. Stop 0 lies at the glyph baseline and stop 1 at the top of the glyph, which
     * is fully opaque.
     */
    private int[] gradientColors = {
            0xc0ffffff,
            0x9fffffff,
            0x98ffffff,
            0xa5ffffff,
            0xb3ffffff,
            0xbeffffff,
            0xccffffff,
            0xd8ffffff,
            0xe5ffffff,
            0xffffffff
    };

    private float[] gradientStops = new float[] {
            0f,
            0.05f,
            0.3f,
            0.4f,
            0.5f,
            0.6f,
            0.7f,
            0.8f,
            0.9f,
            1f
    };

    public CoverShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public void setNumber(String text, boolean invalidate) {
        number = text;
        if (invalidate) {
            invalidate();
        }
    }

    public void setUnit(String text, boolean invalidate) {
        unit = text;
        if (invalidate) {
            invalidate();
        }
    }

    public void setExtra(String text, boolean invalidate) {
        extra = text;
        if (invalidate) {
            invalidate();
        }
    }

    public void setSubNumber(String subNumber, String subUnit, boolean invalidate) {
        this.subNumber = subNumber;
        this.subUnit = subUnit;
        if (invalidate) {
            invalidate();
        }
    }

    public void setSubUnit(String unit, boolean invalidate) {
        subUnit = unit;
        if (invalidate) {
            invalidate();
        }
    }

    public void setSubExtra(String extra, boolean invalidate) {
        if (invalidate) {
            invalidate();
        }
    }

    /**
     * Example: a size of 90 gives a number size of 90, a unit size of 30 and an extra size of 18,
     * unless they were fixed earlier.
     */
    public void setMaxTextSize(int size, boolean invalidate) {
        maxTextSize = size;
        if (!numberSizeSet) {
            numberPaint.setTextSize(maxTextSize);
        }
        if (!unitSizeSet) {
            unitPaint.setTextSize(maxTextSize / 3);
        }
        if (!extraSizeSet) {
            extraPaint.setTextSize(maxTextSize / 5);
        }
        // Created only here; measureTextOffset refreshes these bounds only after this has run.
        numberBounds = new Rect();
        numberPaint.getTextBounds("1", 0, 1, numberBounds);
        updateNumberShader();
        updateUnitShader();
        if (invalidate) {
            invalidate();
        }
    }

    public void setHeight(float height) {
        viewHeight = height;
    }

    /**
     * These setters do not rebuild shaders, so call them before setMaxTextSize or setNeedShader if
     * the gradients must match the new size.
     */
    public void setUnitTextSize(int size) {
        unitSizeSet = true;
        unitPaint.setTextSize(size);
    }

    public void setExtraTextSize(int size) {
        extraSizeSet = true;
        extraPaint.setTextSize(size);
    }

    public void setNumberTextSize(int size) {
        numberSizeSet = true;
        numberPaint.setTextSize(size);
    }

    private void initPaints() {
        Typeface typeface = TypefaceCache.loadTypeface(getContext(), "fonts/cm_main_percent.ttf");
        Typeface otherTypeface = TypefaceCache.loadTypeface(getContext(), "fonts/unit.ttf");
        numberPaint = new Paint();
        numberPaint.setColor(0xffffffff);
        numberPaint.setAntiAlias(true);
        numberPaint.setTypeface(typeface);

        unitPaint = new Paint();
        unitPaint.setColor(0xffffffff);
        unitPaint.setAntiAlias(true);
        unitPaint.setTypeface(otherTypeface);

        extraPaint = new Paint();
        extraPaint.setColor(0xffadbbd9);
        extraPaint.setAntiAlias(true);

        getViewTreeObserver().addOnGlobalLayoutListener(new ShadowLayoutListener(this));
    }

    final void updateUnitShader() {
        if (needShader) {
            // The distance from the vertical centre to the baseline that centres the line.
            // Example: ascent -80 and descent 20 give 100 / 2 - 20 = 30, so the text spans
            // centre-50 to centre+50.
            float yOffset = (unitPaint.descent() - unitPaint.ascent()) / 2 - unitPaint.descent();
            Rect bounds = new Rect();
            unitPaint.getTextBounds("%", 0, 1, bounds);
            // The gradient runs from the unit's baseline, the same y that drawUnit uses, upward by
            // the height of a '%' glyph.
            unitPaint.setShader(new LinearGradient(
                    0,
                    viewHeight / 2 + yOffset - maxTextSize / 100 * 22,
                    0,
                    viewHeight / 2 + yOffset - maxTextSize / 100 * 22 - bounds.height(),
                    gradientColors,
                    gradientStops,
                    Shader.TileMode.CLAMP
            ));
        } else {
            unitPaint.setShader(null);
        }
    }

    final void updateNumberShader() {
        if (needShader) {
            float yOffset = (numberPaint.descent() - numberPaint.ascent()) / 2 - numberPaint.descent();
            Rect bounds = new Rect();
            numberPaint.getTextBounds("1", 0, 1, bounds);
            numberPaint.setShader(new LinearGradient(
                    0,
                    viewHeight / 2 + yOffset,
                    0,
                    viewHeight / 2 + yOffset - bounds.height(),
                    gradientColors,
                    gradientStops,
                    Shader.TileMode.CLAMP
            ));
        } else {
            numberPaint.setShader(null);
        }
    }

    /**
     * Passing false removes both shaders, so the plain paint colours show.
     */
    public void setNeedShader(boolean needShader) {
        this.needShader = needShader;
        updateUnitShader();
        updateNumberShader();
    }

    /**
     * No invalidate here; the new colours appear on the next draw.
     */
    public void setColor(int unitColor, int numberColor, int extraColor) {
        unitPaint.setColor(unitColor);
        numberPaint.setColor(numberColor);
        extraPaint.setColor(extraColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Computed first, because every part is positioned relative to textX.
        textX = measureTextOffset();
        drawNumber(canvas);
        drawUnit(canvas);
        drawExtra(canvas);
    }

    private void drawExtra(Canvas canvas) {
        if (!TextUtils.isEmpty(extra)) {
            float yOffset = (extraPaint.descent() - extraPaint.ascent()) / 2 - extraPaint.descent();
            // The extra line is left-aligned at textX, with its baseline below centre by 11/36 of
            // maxTextSize.
            canvas.drawText(extra, textX , viewHeight / 2 + yOffset + maxTextSize * 11 / 36, extraPaint);
        }
    }

    private void drawUnit(Canvas canvas) {
        if (!TextUtils.isEmpty(unit)) {
            float yOffset = (unitPaint.descent() - unitPaint.ascent()) / 2 - unitPaint.descent();
            canvas.drawText(unit, textX , viewHeight / 2 + yOffset - maxTextSize / 100 * 22, unitPaint);
        }
        if (!TextUtils.isEmpty(subUnit)) {
            float yOffset = (unitPaint.descent() - unitPaint.ascent()) / 2 - unitPaint.descent();
            float numberWidth = numberPaint.measureText(subNumber);
            float unitWidth = unitPaint.measureText(unit);
            // The sub-unit follows the sub-number, which itself is drawn after the main unit's
            // width.
            canvas.drawText(subUnit, textX + numberWidth + unitWidth, viewHeight / 2 + yOffset - maxTextSize / 100 * 22, unitPaint);
        }
    }

    private void drawNumber(Canvas canvas) {
        if (!TextUtils.isEmpty(number)) {
            float yOffset = (numberPaint.descent() - numberPaint.ascent()) / 2 - numberPaint.descent();
            float numberWidth = numberPaint.measureText(number);
            // Right-aligned so that the number ends exactly at textX.
            canvas.drawText(number, textX - numberWidth, viewHeight / 2 + yOffset, numberPaint);
        }
        if (!TextUtils.isEmpty(subNumber)) {
            float yOffset = (numberPaint.descent() - numberPaint.ascent()) / 2 - numberPaint.descent();
            float unitWidth = unitPaint.measureText(unit);
            canvas.drawText(subNumber, textX + unitWidth, viewHeight / 2 + yOffset, numberPaint);
        }
    }

    /**
     * Example: viewWidth 400 and a number 120 wide, with no sub parts, give 200 + 50 = 250, so the
     * number spans 130 to 250. A sub-number shifts everything left by its width / 2.4, and a
     * sub-unit by its full width.
     */
    private float measureTextOffset() {
        if (numberBounds != null) {
            numberPaint.getTextBounds("1", 0, 1, numberBounds);
        }
        float offset = 0f;
        if (!TextUtils.isEmpty(subNumber)) {
            float numberWidth = numberPaint.measureText(subNumber);
            offset += numberWidth / 2.4F;
        }
        if (!TextUtils.isEmpty(subUnit)) {
            offset += unitPaint.measureText(subUnit);
        }
        return viewWidth / 2 + numberPaint.measureText(number) / 2.4F - offset;
    }

    /**
     * Shaders are rebuilt because their gradient coordinates depend on viewHeight.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateNumberShader();
        updateUnitShader();
    }
}

/*
 * Draws a pill-track switch as a mirror image of ToggleButton: one fraction from 0 to 1 blends
 * each colour pair through ArgbEvaluator, but the thumb starts at the right end at 0 and slides
 * left as the fraction grows. The track is mScale of the view height, centred vertically, and the
 * round thumb fills the full height; onDraw combines the fraction with the sizes kept by
 * onSizeChanged.
 */
package com.alterel.commonpermissions.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButtonOne extends View {

    private Paint mCirclePaint;
    private float mWidth, mHeight;
    private float mRaidus;
    private float mOffsetLength, mOffsetX;

    private RectF mOvalRect;
    private Paint mOvalBgPaint;

    private ArgbEvaluator mArgbEvaluator;
    private float mFraction;

    /**
     * Each colour array pairs a fraction-0 entry at index 0 with a fraction-1 entry at index 1, in
     * the reverse order of ToggleButton's arrays; replacements still need two entries.
     */
    private int[] mOvalColors = {
            0xff9ae5c7,
            0xff999999
    };

    private int[] mCircleColors = {
            0xff00b973,
            0xffffffff
    };

    private int[] mBorderColors = {
            0xff00b973,
            0xffd8d8d8,
    };

    private Paint mBorderPaint;
    private float mScale = 0.75f;
    private static final float DEFAULT_SCALE = 0.75F;


    public ToggleButtonOne(Context context) {
        this(context, null);
    }

    public ToggleButtonOne(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButtonOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint = new Paint();
        mCirclePaint.setColor(mCircleColors[0]);
        mCirclePaint.setAntiAlias(true);

        mOvalBgPaint = new Paint();
        mOvalBgPaint.setColor(mOvalColors[0]);
        mOvalBgPaint.setAntiAlias(true);

        mOvalRect = new RectF();

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(1.0f);
        mBorderPaint.setColor(mBorderColors[0]);

        mArgbEvaluator = new ArgbEvaluator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRaidus = h / 2.0f;
        mWidth = w;
        mHeight = h;
        // mOffsetLength is the thumb's travel: for w=100, h=40 the radius is 20 and the centre
        // spans x=20 to x=80.
        mOffsetLength = w - h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        mOvalBgPaint.setColor((Integer) mArgbEvaluator.evaluate(mFraction, mOvalColors[0], mOvalColors[1]));
        // At h=40 and scale 0.75 the track is 30 high with 5 spare above and below, where the
        // taller thumb overhangs.
        float heightOffset = mHeight * (1 - mScale) / 2.0f;
        float diffHeight = mHeight * mScale;

        //draw left arc
        mOvalRect.top = 0.0f + heightOffset;
        mOvalRect.bottom = mHeight - heightOffset;
        mOvalRect.left = 0;
        mOvalRect.right = diffHeight;
        canvas.drawArc(mOvalRect, 90, 180, true, mOvalBgPaint);

        //draw right arc
        mOvalRect.top = 0.0f + heightOffset;
        mOvalRect.bottom = mHeight - heightOffset;
        mOvalRect.left = mWidth - diffHeight - 1.0f;
        mOvalRect.right = mWidth;
        canvas.drawArc(mOvalRect, -90, 180, true, mOvalBgPaint);

        //draw middle rect
        mOvalRect.top = 0.0f + heightOffset;
        mOvalRect.bottom = mHeight - heightOffset;
        // For w=100 this strip spans 14.5 to 84.5, linking the two half-discs.
        mOvalRect.left = (diffHeight - 1.0f) / 2.0f;
        mOvalRect.right = mWidth - (diffHeight + 1.0f) / 2.0f;
        canvas.drawRect(mOvalRect, mOvalBgPaint);

        mCirclePaint.setColor((Integer) mArgbEvaluator.evaluate(mFraction, mCircleColors[0], mCircleColors[1]));
        // Subtracting mOffsetX from the full travel puts the centre at x=80 for fraction 0 and
        // x=20 for fraction 1 with w=100, h=40.
        canvas.drawCircle(mRaidus + mOffsetLength - mOffsetX, mRaidus, mRaidus, mCirclePaint);

        mBorderPaint.setColor((Integer) mArgbEvaluator.evaluate(mFraction, mBorderColors[0], mBorderColors[1]));
        canvas.drawCircle(mRaidus + mOffsetLength - mOffsetX, mRaidus, mRaidus, mBorderPaint);
        canvas.restore();
    }

    public void setFraction(float f) {
        mFraction = f;
        // Uses mOffsetLength as it is at this call; the redraw is posted for the next animation
        // frame.
        mOffsetX = mOffsetLength * f;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setOvalColors(int[] colors) {
        mOvalColors = colors;
    }

    public void setCirclePaint(int[] colors) {
        mCircleColors = colors;
    }

    /**
     * Puts the thumb back at the right end with the fraction-0 colours and redraws at once through
     * invalidate.
     */
    public void init() {
        mFraction = 0.0f;
        mOffsetX = 0.0f;
        mCirclePaint.setColor(mCircleColors[0]);
        mOvalBgPaint.setColor(mOvalColors[0]);

        invalidate();
    }
}

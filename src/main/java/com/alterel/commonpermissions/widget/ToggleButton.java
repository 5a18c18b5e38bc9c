/*
 * Draws a switch driven by one fraction from 0 to 1: a pill-shaped track at mScale of the view
 * height, centred vertically, and a full-height round thumb with a thin border. setFraction blends
 * each colour pair through ArgbEvaluator and slides the thumb from the left end at 0 to the right
 * end at 1; onDraw combines that state with the sizes kept by onSizeChanged.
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

public class ToggleButton extends View {

    private Paint mCirclePaint;
    private float mWidth, mHeight;
    private float mRaidus;
    private float mOffsetLength, mOffsetX;
    private RectF mOvalRect;
    private Paint mOvalBgPaint;
    private ArgbEvaluator mArgbEvaluator;
    private float mFraction;
    /**
     * Colour arrays are read at index 0 for fraction 0 and index 1 for fraction 1, so any
     * replacement needs two entries.
     */
    private int[] mOvalColors = {
            0xff999999,
            0xff9ae5c7
    };
    private int[] mCircleColors = {
            0xffffffff,
            0xff00b973
    };
    private int[] mBorderColors = {
            0xffd8d8d8,
            0xff00b973
    };
    private Paint mBorderPaint;
    private float mScale = 0.75F;
    private static final float DEFAULT_SCALE = 0.75F;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
        mBorderPaint.setStrokeWidth(1.0F);
        mBorderPaint.setColor(mBorderColors[0]);
        mArgbEvaluator = new ArgbEvaluator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRaidus = h / 2.0F;
        mWidth = w;
        mHeight = h;
        // For w=100, h=40 the thumb radius is 20 and its centre travels 60, from x=20 to x=80.
        mOffsetLength = w - h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        mOvalBgPaint.setColor(((Integer) mArgbEvaluator.evaluate(
                mFraction, mOvalColors[0], mOvalColors[1])).intValue());
        // With h=40 and scale 0.75 the track is 30 high and sits 5 from the top and bottom.
        float heightOffset = mHeight * (1.0F - mScale) / 2.0F;
        float diffHeight = mHeight * mScale;

        mOvalRect.top = 0.0F + heightOffset;
        mOvalRect.bottom = mHeight - heightOffset;
        mOvalRect.left = 0.0F;
        mOvalRect.right = diffHeight;
        // Sweeping 180 degrees clockwise from straight down, with useCenter true, fills the left
        // half-disc of the track.
        canvas.drawArc(mOvalRect, 90.0F, 180.0F, true, mOvalBgPaint);

        mOvalRect.top = 0.0F + heightOffset;
        mOvalRect.bottom = mHeight - heightOffset;
        mOvalRect.left = mWidth - diffHeight - 1.0F;
        mOvalRect.right = mWidth;
        canvas.drawArc(mOvalRect, -90.0F, 180.0F, true, mOvalBgPaint);

        mOvalRect.top = 0.0F + heightOffset;
        mOvalRect.bottom = mHeight - heightOffset;
        mOvalRect.left = (diffHeight - 1.0F) / 2.0F;
        // For w=100 the rectangle runs from 14.5 to 84.5, roughly between the two cap centres,
        // joining the half-discs into one track.
        mOvalRect.right = mWidth - (diffHeight + 1.0F) / 2.0F;
        canvas.drawRect(mOvalRect, mOvalBgPaint);

        mCirclePaint.setColor(((Integer) mArgbEvaluator.evaluate(
                mFraction, mCircleColors[0], mCircleColors[1])).intValue());
        canvas.drawCircle(mRaidus + mOffsetX, mRaidus, mRaidus, mCirclePaint);

        mBorderPaint.setColor(((Integer) mArgbEvaluator.evaluate(
                mFraction, mBorderColors[0], mBorderColors[1])).intValue());
        canvas.drawCircle(mRaidus + mOffsetX, mRaidus, mRaidus, mBorderPaint);
        canvas.restore();
    }

    public void setFraction(float fraction) {
        mFraction = fraction;
        // The offset uses mOffsetLength as it stands now; fraction 0.5 at w=100, h=40 puts the
        // thumb centre at x=50.
        mOffsetX = mOffsetLength * fraction;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setOvalColors(int[] ovalColors) {
        mOvalColors = ovalColors;
    }

    public void setCirclePaint(int[] circleColors) {
        mCircleColors = circleColors;
    }

    /**
     * Returns to the fraction-0 state and redraws through invalidate rather than on the next
     * animation frame.
     */
    public void init() {
        mFraction = 0.0F;
        mOffsetX = 0.0F;
        mCirclePaint.setColor(mCircleColors[0]);
        mOvalBgPaint.setColor(mOvalColors[0]);
        invalidate();
    }
}

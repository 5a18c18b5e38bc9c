/*
 * Draws a white stroked base circle of fixed diameter centred in the view and, while pulsing, up
 * to two thin rings that grow outward from it and fade. init builds the paints and an AnimatorSet
 * wrapping one endlessly repeating 4-second ValueAnimator from 0 to 200, and attaches its update
 * listener and a global layout listener. startPulse and stopPulse start and cancel that set, and
 * the animating flag makes repeated calls do nothing. onDraw converts each ring's level into an
 * alpha and a radius through alphaForLevel and radiusForLevel.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alterel.util.DisplayUtils;
import com.alterel.util.Logger2;

public class CircleBackgroundView extends View {
    /**
     * Static, so every instance shares it; init lowers it from 160dp to 130dp when the screen
     * width is at most 480.
     */
    private static int diameter = DisplayUtils.toPx(160);
    /**
     * Computed lazily by radiusForLevel; 0 means not yet computed.
     */
    private int baseRadius = 0;
    private Paint ringPaint;
    private Paint outerRingPaint;
    private int ringColor = Color.parseColor("#ffffff");

    private Paint basePaint = null;
    private Paint progressPaint = null;
    private int progress = 0;
    private RectF progressRect = null;

    private com.nineoldandroids.animation.AnimatorSet animatorSet = null;
    private boolean animating = false;

    // 存储监听动画的 level 变量
    int pulseLevelA = 0;
    int pulseLevelB = 0;
    /**
     * Peak alphas of the inner and outer ring: 229, and 255 * 40 / 100 = 102 in integer
     * arithmetic, which is 40% opacity.
     */
    private int pulseAlphaA = 229;
    private int pulseAlphaB = 255 * 40 / 100;

    /**
     * Both stay 0 until the first onDraw reads getWidth and getHeight. Later size changes are not
     * picked up.
     */
    int viewWidth = 0;
    int viewHeight = 0;

    public CircleBackgroundView(Context context) {
        super(context);
        init(null, 0);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        if (DisplayUtils.getScreenWidth() <= 480) {
            diameter = DisplayUtils.toPx(130);
        }
        
        getViewTreeObserver().addOnGlobalLayoutListener(new SizeLayoutListener(this));
        
        int ringStrokeDp = 1;
        int ringStrokeBaseDp = 4;
        int baseStroke = DisplayUtils.toPx(ringStrokeBaseDp);
        int cstroke = DisplayUtils.toPx(ringStrokeDp);
        // Template paint copied into three paints, so all share the colour, the stroke style and
        // the anti-aliasing. Each copy then sets its own width and alpha: the base ring is 4dp and
        // opaque, the pulse rings are 1dp.
        Paint circleBoardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleBoardPaint.setColor(ringColor);
        circleBoardPaint.setStyle(Paint.Style.STROKE);
        circleBoardPaint.setAlpha(pulseAlphaA);
        circleBoardPaint.setAntiAlias(true);
        circleBoardPaint.setDither(false);

        basePaint = new Paint(circleBoardPaint);
        basePaint.setStrokeWidth(baseStroke);
        basePaint.setAlpha(255);

        ringPaint = new Paint(circleBoardPaint);
        ringPaint.setStrokeWidth(cstroke);
        ringPaint.setAlpha(pulseAlphaA);
        outerRingPaint = new Paint(ringPaint);
        outerRingPaint.setAlpha(pulseAlphaB);
        
        com.nineoldandroids.animation.ValueAnimator screenAnimator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { 0, 200 });
        screenAnimator.setInterpolator(new LinearInterpolator());
        screenAnimator.setDuration(4 * 1000L);
        // repeat forever
        screenAnimator.setRepeatCount(-1);
        
        screenAnimator.addUpdateListener(new CircleAnimatorUpdateListener(this));
        animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playSequentially(new com.nineoldandroids.animation.Animator[] { screenAnimator });
    }
    
    /**
     * Builds the rectangle once. It returns early while the size is unknown or after the rectangle
     * exists. Example: width 600 and diameter 320 give left 140 and right 460.
     */
    private void updateProgressRect() {
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        if (progressRect != null) {
            return;
        }
        float left = (viewWidth - diameter) / 2;
        float top = (viewHeight - diameter) / 2;
        float right = left + diameter;
        float bottom = top + diameter;
        Logger2.log("CircleBackgroundView", "mWidth:" + viewWidth + ",mHeight:" + viewHeight);
        Logger2.log("CircleBackgroundView", "left:" + left + ",top:" + top + ",right:" + right + ",bottom:" + bottom);
        progressRect = new RectF(left, top, right, bottom);
    }
    
    /**
     * Progress only ever rises; a lower percentage is ignored.
     */
    public void setProgress(int percentage) {
        if (percentage > progress) {
            progress = percentage;
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
        // The halves use integer division before conversion, so a width of 601 gives a centre of
        // 300.
        float centerX = viewWidth / 2;
        float centerY = viewHeight / 2;
        
        canvas.drawCircle(centerX, centerY, diameter / 2, basePaint);
        if (progressPaint != null) {
            float progressEndDegree = 360f * (progress / 100f);
            Logger2.log("CircleBackgroundView", "Draw progress - progressEndDegree:" + progressEndDegree);
            updateProgressRect();
            canvas.drawArc(progressRect, 270f, progressEndDegree, false, progressPaint);
        }
        
        // A level of 0 skips that ring entirely.
        if (animating) {
            if (pulseLevelA > 0) {
                int alphaA = alphaForLevel(pulseLevelA, pulseAlphaA);
                ringPaint.setAlpha(alphaA);
                int radiusA = radiusForLevel(pulseLevelA);
                canvas.drawCircle(centerX, centerY, radiusA, ringPaint);
            }
            if (pulseLevelB > 0) {
                int alphaB = alphaForLevel(pulseLevelB, pulseAlphaB);
                outerRingPaint.setAlpha(alphaB);
                int radiusB = radiusForLevel(pulseLevelB);
                canvas.drawCircle(centerX, centerY, radiusB, outerRingPaint);
            }
        }
    }

    /**
     * Only EXACTLY sizes pass through unchanged. Other modes become UNSPECIFIED, so View's default
     * measuring uses its suggested minimum size instead of the offered size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED);
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Fades linearly as the level rises. With a max of 229, level 0 gives 229, level 50 gives 114
     * and level 100 gives 0.
     */
    private int alphaForLevel(int level, int maxAlpha) {
        float scale = (float) (100 - level) / 100.0f;
        return (int) (maxAlpha * scale);
    }

    /**
     * Grows from diameter/2 at level 0 to half the view width at level 100. Example: width 600 and
     * diameter 320 give baseRadius 140, so level 50 gives 70 + 160 = 230.
     */
    private int radiusForLevel(int level) {
        if (baseRadius <= 0) {
            baseRadius = (viewWidth - diameter) / 2;
        }
        return (int) (baseRadius * level / 100f) + diameter / 2;
    }

    public void startPulse() {
        if (animatorSet != null && !animating) {
            animating = true;
            animatorSet.start();
        }
    }

    /**
     * invalidate is queued before the flag clears, but the redraw runs later with animating false,
     * so the rings disappear.
     */
    public void stopPulse() {
        if (animatorSet != null && animating) {
            animatorSet.cancel();
            invalidate();
            animating = false;
        }
    }
}

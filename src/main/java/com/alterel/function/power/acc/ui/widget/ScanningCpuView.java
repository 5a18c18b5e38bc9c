/*
 * Draws a scanning effect over a centered bitmap: above a moving scan line it shows the normal and
 * phone bitmaps, below it the end and phone bitmaps, with a shield bitmap riding the line. prepare
 * (or start) records a scale for small screens, builds the animation and registers
 * ScanningCpuLayoutListener, which decodes the bitmaps, fills the rectangles and sets laidOut.
 * onDraw draws nothing until laidOut is set. After that, progressOffset (the line's y) is moved
 * either by playAnimation or by setPercent.
 */
package com.alterel.function.power.acc.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.alterel.ui.helper.HardwareLayerUtils;
import com.alterel.util.DisplayUtils;

public class ScanningCpuView extends View {

    Paint bitmapPaint = new Paint();
    Paint strokePaint = new Paint();
    Paint copyPaint = new Paint();

    boolean laidOut = false;
    int viewHeight = 0;
    int viewWidth = 0;
    /**
     * On small screens the design size is scaled by the ratio of screen to reference size; for
     * example, a 480 × 800 screen gives 165 × 275.
     */
    private int designWidth = 440;
    private int designHeight = 248;
    // screen size, used to scale the bitmaps down on small screens
    private int screenWidth = 0;
    private int screenHeight = 0;
    //用于比较的基准分辨率（720p）
    private int refWidth = 1280;
    private int refHeight = 720;
    int scaledWidth = 0;
    int scaledHeight = 0;
    /**
     * Set by the layout listener from topRect; progressOffset then runs between barTop and barTop
     * + barHeight.
     */
    int barTop = 0;
    int barHeight = 0;
    float progressOffset = 0.f;
    // define cordinates for bounding box
    Rect viewRect = new Rect();
    Rect clipRect = new Rect();
    Rect topRect = new Rect();
    Rect bottomRect = new Rect();
    Rect sweepRect = new Rect();
    Rect shieldRect = new Rect();
    // bitmap used
    Bitmap normalBitmap = null;
    Bitmap endBitmap = null;
    Bitmap shieldBitmap = null;
    Bitmap phoneBitmap = null;
    private ScanningCpuAnimation animation;
    AnimationFinishCallback finishCallback = null;

    public ScanningCpuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreAnimFinishCallBack(AnimationFinishCallback callback) {
        this.finishCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HardwareLayerUtils.enableHardwareLayer(this);
    }

    /**
     * Load the correct images for placement in the scanning animation
     */
    public void start() {
        prepare(0, 0);
    }

    /**
     * Acts only before layout completes. maxClearSize and tmpTaskAbleCount are passed to the
     * listener as height and width overrides, with 0 meaning the measured size is used. Calling
     * prepare again before layout adds another listener and replaces the animation.
     */
    public void prepare(final int maxClearSize, int tmpTaskAbleCount) {
        if (!laidOut) {
            screenWidth = DisplayUtils.getScreenWidth();
            screenHeight = DisplayUtils.getScreenHeight();
            // scaledWidth and scaledHeight become non-zero only when the screen height or width is
            // below 720; otherwise the bitmaps decode at their natural size.
            if (screenHeight < refHeight
                    ||
                    screenWidth < refHeight) {
                // Multiplying before dividing keeps integer precision; for example, 440 × 480 /
                // 1280 = 165.
                scaledWidth = designWidth * screenWidth / refWidth;
                scaledHeight = designHeight * screenHeight / refHeight;
            }

            bitmapPaint.setDither(false);
            initAnimation();
            this.getViewTreeObserver().addOnPreDrawListener(
                    new ScanningCpuLayoutListener(this, maxClearSize, tmpTaskAbleCount));
        }
    }

    private void initAnimation() {
        animation = new ScanningCpuAnimation(this);
        // Plays 500 ms forward, then one reversed repeat, so the line goes from the bottom up to
        // barTop and back again, 1000 ms in all.
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setAnimationListener(
                new ScanningCpuAnimationListener(this)
        );
    }

    public void playAnimation() {
        // Does nothing until prepare has created the animation.
        if (animation != null) {
            super.startAnimation(animation);
        }
    }

    /**
     * is helper method that positions a target rectangle such that it will be centered within
     * the constraints of the larger rectangle, with the left, right, top, and bottom stored
     * in the plane of the rectangle
     *
     * @param target
     * @param container
     */
    static void centerRect(Rect target, Rect container) {
        // Ignores the target's current position and the container's origin, so the result is in
        // container-local coordinates; for example, a 200 × 100 target in a 400 × 300 container
        // becomes (100, 100, 300, 200).
        target.set(
                (container.width() - target.width()) / 2,
                (container.height() - target.height()) / 2,
                (container.width() + target.width()) / 2,
                (container.height() + target.height()) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (laidOut) {
            // noraml state
            clipRect.top = (int) progressOffset + 1;
            clipRect.bottom = (int) (barHeight + progressOffset);

            // reseve clip region
            canvas.save();
            canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
            if (null != normalBitmap && !normalBitmap.isRecycled()) {
                canvas.drawBitmap(normalBitmap, null, topRect, bitmapPaint);
            }

            if (null != phoneBitmap && !phoneBitmap.isRecycled()) {
                canvas.drawBitmap(phoneBitmap, null, bottomRect, bitmapPaint);
            }
            // restore the region
            clipRect.top = (int) progressOffset;
            canvas.restore();

            // end state
            canvas.save();
            // The second pass keeps only the band from the line down; in the same example, rows
            // 150 to 200 show the end bitmap, and at progressOffset equal to barTop the whole
            // bitmap shows the end state.
            clipRect.top = (int) progressOffset;
            clipRect.bottom = (int) (barHeight + progressOffset);
            canvas.clipRect(clipRect, Region.Op.INTERSECT);
            if (null != normalBitmap && !normalBitmap.isRecycled()) {
                canvas.drawBitmap(endBitmap, null, sweepRect, bitmapPaint);
            }
            if (null != phoneBitmap && !phoneBitmap.isRecycled()) {
                canvas.drawBitmap(phoneBitmap, null, bottomRect, bitmapPaint);
            }

            // The shield is drawn after translating to the line, so its top edge sits at
            // progressOffset, and the band clip shows only the part below the line.
            canvas.translate(0, progressOffset);
            if (null != normalBitmap && !normalBitmap.isRecycled()) {
                canvas.drawBitmap(shieldBitmap, null, shieldRect, copyPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Set the percent complete of the progress animation
     *
     * @param percent
     */
    public void setPercent(float percent) {
        // a value between 0-1. 0 = topRect of bounding rect, 1 is at the bottom
        progressOffset = barTop + (1 - percent) * barHeight;
        // The mapping above puts percent 0 at barTop + barHeight and 1 at barTop; for example,
        // barTop 100, barHeight 100 and percent 0.25 give 175. Values are not clamped, and before
        // layout the result is 0.
        invalidate();
    }
}

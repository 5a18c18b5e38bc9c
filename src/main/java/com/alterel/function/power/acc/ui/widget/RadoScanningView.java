/*
 * Draws a radar-style scan made of translucent concentric rings, up to six icon bitmaps placed on
 * a circle, and a needle with a trailing pointer bitmap. Nothing is drawn until setIcons sets
 * started and launches the intro and ring animators together. Animator listeners such as
 * RadoRotationUpdater then write package-private fields like sweepAngle and invalidate, so onDraw
 * only reads state. Each sweep pass ends with another rotation until setSweepEnd is called; after
 * that the sweep's end listener plays the finish animation, whose end starts the fade-out set.
 * release recycles every bitmap, including the ones passed to setIcons.
 */
package com.alterel.function.power.acc.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.nornelia.cmclean.R;
import com.nineoldandroids.animation.ValueAnimator;
import com.alterel.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RadoScanningView extends View {
    public ScanEndListener listener;
    // scan icon list
    private ArrayList<ScanIcon> icons;
    // animation state
    private boolean started = false;
    // radius of each circle
    private int outerRadius;
    private int middleRadius;
    private int innerRadius;
    private int centerRadius;
    // animation value
    float ringScale = 0.0f;
    /**
     * Each scale multiplies one radius in drawRings: ringScale scales the center dot, and
     * outerScale, middleScale and innerScale scale the three rings; a value of 0 draws nothing
     * visible.
     */
    float outerScale = 0.0f;
    float middleScale = 0.0f;
    float innerScale = 0.0f;
    /**
     * needleScale is both the needle's length as a fraction of outerRadius and the pointer
     * bitmap's alpha; the pointer bitmap is drawn only above 0.3.
     */
    float needleScale = 0.0f;
    /**
     * Degrees added to the needle and pointer rotations; in icon-angle terms, the needle points at
     * 45 plus this value.
     */
    float sweepAngle = 0.0f;//旋转角度
    /**
     * Read by drawIcons for each icon's delay gate, size boost and alpha; it stays 0 until an
     * animator writes it.
     */
    float progress;
    // widget center point
    int centerX;
    int centerY;
    // pointer bitmap bounds
    private Rect pointerBounds;
    // icons layout
    float diagonalRadius;

    private Paint paint = new Paint();
    private Paint iconPaint;
    private Paint ringPaint;
    private Paint centerPaint;
    private Paint needlePaint;

    private Bitmap pointerBitmap;
    private Paint pointerPaint;
    private Matrix matrix;
    private Camera camera;
    /**
     * The needle's direction in icon-angle degrees, measured clockwise from straight up; it starts
     * at 45 and follows sweepAngle only after sweepEnd is set.
     */
    private float currentAngle = 45.0f;
    /**
     * Set only by setSweepEnd and never cleared here; read by drawNeedle and by
     * RadoSweepEndListener.
     */
    boolean sweepEnd;

    public RadoScanningView(Context context) {
        super(context);
        init(context);
    }

    public RadoScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadoScanningView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. Sizes come from DisplayUtils rather than from onMeasure,
     * so the geometry is fixed at construction.
     */
    private void init(Context context) {
        icons = new ArrayList<ScanIcon>();
        // init radius
        outerRadius = DisplayUtils.toPx(188.0f) / 2;
        middleRadius = DisplayUtils.toPx(125.0f) / 2;
        innerRadius = DisplayUtils.toPx(62.0f) / 2;
        centerRadius = DisplayUtils.toPx(10.0f) / 2;
        // init center point
        centerX = DisplayUtils.getWidthPixels() / 2;//宽度除以2
        // centerX is half the display width rather than the view's measured width, and centerY
        // places the outer ring's top toPx(20) below the view's top edge.
        centerY = outerRadius + DisplayUtils.toPx(20.0f);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.FILL);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStyle(Paint.Style.FILL);

        needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setColor(Color.WHITE);
        // The needle is drawn with drawLine, so its thickness comes from this stroke width.
        needlePaint.setStrokeWidth(DisplayUtils.toPx(1.5f));
        needlePaint.setStyle(Paint.Style.FILL);

        // Radius of the icon circle before ScanIcon's 0.9 factor: cos 45° times outerRadius, about
        // 0.707 of it; for example, outerRadius 282 gives about 199.4.
        diagonalRadius = (float) (Math.cos(Math.toRadians(45)) * (double) outerRadius);

        camera = new Camera();
        matrix = new Matrix();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 decodes the bitmap at a quarter of its width and height; it is stretched
        // back into pointerBounds when drawn.
        options.inSampleSize = 4;
        pointerBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.boost_tag_standby_rado_pointer, options);
        // pointerBounds is the square that encloses the outer ring, so the pointer bitmap spans
        // the whole radar.
        pointerBounds = new Rect(centerX - outerRadius, centerY - outerRadius, centerX
                + outerRadius, centerY + outerRadius);
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order puts the rings beneath the icons and the needle on top.
        if (started) {
            drawRings(canvas);
            drawIcons(canvas);
            drawNeedle(canvas);
        }
    }

    private void drawIcons(Canvas canvas) {
        // setIcons and release take the same lock, so the list cannot change from those methods in
        // the middle of this loop.
        synchronized (icons) {
            for (int i = 0; i < icons.size(); i++) {
                ScanIcon icon = icons.get(i);
                // An icon stays hidden while its delay exceeds progress; delays are multiples of
                // 0.15 up to 0.6, so an icon with delay 0.45 appears once progress reaches 0.45.
                if (!(icon.delay > progress)) {
                    // Bitmaps already recycled by release are skipped rather than drawn.
                    if (!icon.bitmap.isRecycled()) {
                        float offsetX = icon.bitmap.getWidth();
                        float offsetY = icon.bitmap.getHeight();

                        // Icons start up to 10% larger and fully opaque, then settle at their own
                        // scale and 70% alpha as progress reaches 1; for example, scale 0.9 at
                        // progress 0.5 draws at 0.95 with alpha 0.85 × 255 = 216.
                        float scale = icon.scale + (1.0f - progress) * 0.1f;
                        float alphaScale = 0.7f + (1.0f - progress) * 0.3f;
                        iconPaint.setAlpha((int) (alphaScale * 255f));
                        // Once reached, an icon fades from 70% alpha to 0 over 500 ms; for
                        // example, 250 ms gives alpha 89. When aniDelta is 0 or at least 1, the
                        // continue skips the icon and also skips the arrival check below, so after
                        // 500 ms the icon stays hidden.
                        if (icon.arrived) {
                            long aniPass = System.currentTimeMillis() - icon.startTime;
                            float aniDelta = ((float) aniPass) / 500f;
                            if (aniDelta > 0 && aniDelta < 1.0f) {
                                iconPaint.setAlpha((int) (0.7f * (1.0f - aniDelta) * 255f));
                            } else {
                                continue;
                            }
                        }
                        // No rotation is ever applied to this camera here; its matrix is only the
                        // base that the centering translations and the scale are composed onto.
                        camera.save();
                        camera.getMatrix(matrix);
                        camera.restore();
                        // Because preScale is added last but applied first, the bitmap is scaled,
                        // shifted by minus half its scaled size, run through the camera matrix,
                        // and then shifted back.
                        matrix.preTranslate(-offsetX * scale / 2, -offsetY * scale / 2);
                        matrix.postTranslate(offsetX * scale / 2, offsetY * scale / 2);
                        if (scale != 1.0f) {
                            matrix.preScale(scale, scale);
                        }
                        float tx = icon.bounds.left;
                        float ty = icon.bounds.top;
                        // Moving the canvas to the icon's bounds corner and back keeps the shared
                        // matrix relative to the bitmap's own origin.
                        canvas.translate(tx, ty);
                        canvas.drawBitmap(icon.bitmap, matrix, iconPaint);
                        canvas.translate(-tx, -ty);
                        // The matrix is shared by all icons, so it must be reset before the next
                        // icon is drawn.
                        matrix.reset();
                        // This runs on every drawn frame, so startTime keeps moving while the
                        // needle stays within 20 degrees, and the 500 ms fade counts from the last
                        // such frame; for example, a needle at 100 marks the icon at 90.
                        if (Math.abs(currentAngle - icon.angle) < 20) {
                            icon.arrived = true;
                            icon.startTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one ScanIcon for each non-null bitmap among the first six, then starts the
     * animations. The view takes over the bitmaps, since release recycles them, and each call
     * appends to the existing icons and starts another set of animators.
     */
    public void setIcons(List<Bitmap> bitmaps) {
        if (bitmaps != null && !bitmaps.isEmpty()) {
            // count is the list size capped at 6 and includes null entries, so nulls leave gaps on
            // the circle: four bitmaps with the second one null give icons at 0, 180 and 270
            // degrees.
            int count = (6 > bitmaps.size()) ? bitmaps.size()
                    : 6;
            for (int i = 0; i < bitmaps.size() && 6 > i; i++) {
                Bitmap icon = bitmaps.get(i);

                if (icon != null) {
                    ScanIcon iconObj = new ScanIcon(this, icon, i, count);
                    synchronized (icons) {
                        icons.add(iconObj);
                    }
                }
            }
        }
        // A null or empty list throws before anything is added, and started stays false.
        if (bitmaps == null || bitmaps.isEmpty()) {
            throw new RuntimeException("Requested icons are null");
        } else {
            started = true;
            startAnimations();
        }
    }

    /**
     * Call this only when the view is finished; the caller must not use the bitmaps given to
     * setIcons afterwards.
     */
    public void release() {
        synchronized (icons) {
            for (ScanIcon icon : icons) {
                icon.bitmap.recycle();
            }
            icons.clear();
        }
        if (!pointerBitmap.isRecycled()) {
            pointerBitmap.recycle();
        }
    }

    private void drawRings(Canvas canvas) {
        // The three rings share ringPaint at alpha 25 of 255 and overlap, so the inner areas build
        // up denser; the center dot uses the opaque centerPaint scaled by ringScale.
        ringPaint.setAlpha((int) (0.1f * 255));
        canvas.drawCircle(centerX, centerY, outerScale * outerRadius, ringPaint);
        canvas.drawCircle(centerX, centerY, middleScale * middleRadius, ringPaint);
        canvas.drawCircle(centerX, centerY, innerScale * innerRadius, ringPaint);
        canvas.drawCircle(centerX, centerY, ringScale * centerRadius, centerPaint);
    }

    private void drawNeedle(Canvas canvas) {
        // Skipped entirely while both sweepAngle and needleScale are 0, which is their state
        // before any animator has written them.
        if (sweepAngle > 0.0f || needleScale > 0.0f) {
            //绘制雷达扫描线
            canvas.save();
            // Before rotation the line points straight down from the center. Canvas rotation is
            // clockwise, so 225 degrees turns it up-right, matching icon angle 45 when sweepAngle
            // is 0; its length is needleScale times outerRadius.
            canvas.rotate(225f + sweepAngle, centerX, centerY);
            canvas.drawLine(centerX, centerY, centerX, centerY + outerRadius * needleScale,
                    needlePaint);
            canvas.restore();

            // The pointer bitmap appears only once needleScale passes 0.3 and uses needleScale as
            // its alpha; for example, 0.5 gives 127.
            if (needleScale > 0.3f) {
                float carScale = needleScale;
                //绘制扫描线后面的扇形
                canvas.save();
                canvas.rotate(45f + sweepAngle, centerX, centerY);
                pointerPaint.setAlpha((int) (carScale * 255));
                canvas.drawBitmap(pointerBitmap, null, pointerBounds, pointerPaint);
                canvas.restore();
            }

            // Only after setSweepEnd does currentAngle follow the needle, brought back below 360
            // when needed; for example, sweepAngle 350 gives 395, which is stored as 35.
            if (this.sweepEnd) {
                currentAngle = 45f + sweepAngle;
                if (currentAngle > 360.0f) {
                    currentAngle = -360.0f + currentAngle;
                }
            }
        }
    }

    private void startIntroAnimation() {
        // Runs from 0 to 1 over 1000 ms with deceleration, alongside the ring animators that
        // startAnimations starts right after it.
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(1000L);

        anim.setInterpolator(new DecelerateInterpolator());
        // drives the icons' appearance through progress
        anim.addUpdateListener(new ScanUpdateListenerI(this));
        anim.addListener(new IntroEndListener(this));

        anim.start();
    }

    // spins the scan needle
    final void startRotation() {
        // One linear 360-degree turn per second, written to sweepAngle through
        // RadoRotationUpdater.
        ValueAnimator anim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(0.0f, 360.0f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000L);
        anim.addUpdateListener(new RadoRotationUpdater(this));
        anim.addListener(new ScanAnimationToggleListener(this));
        anim.start();
    }

    // short accelerating pass; when it ends either the finish animation or
    // another rotation starts
    final void startSweepAnimation() {
        // The set wraps a single 300 ms animator; the end listener is on the set, so it fires when
        // that animator ends.
        com.nineoldandroids.animation.AnimatorSet as = new com.nineoldandroids.animation.AnimatorSet();

        ValueAnimator p2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(0.0f, 1.0f);
        p2.setInterpolator(new AccelerateInterpolator());
        p2.setDuration(300L);
        p2.addUpdateListener(new ScanUpdateListenerU(this));
        as.addListener(new RadoSweepEndListener(this));

        as.playSequentially(new com.nineoldandroids.animation.Animator[] {
                p2
        });
        as.start();
    }

    final void startFinishAnimation() {
        com.nineoldandroids.animation.AnimatorSet as = new com.nineoldandroids.animation.AnimatorSet();

        // The final turn takes 1000 ms and the needle shrink takes 400 ms, so the stage lasts 1400
        // ms in all; it leaves sweepAngle at 360, which is icon angle 45.
        ValueAnimator f1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(0.0f, 360.0f);
        f1.setInterpolator(new LinearInterpolator());
        f1.setDuration(1000L);
        f1.addUpdateListener(new RadoRotationUpdater(this));

        ValueAnimator f2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(1.0f, 0.0f);
        f2.setDuration(400L);
        f2.setInterpolator(new DecelerateInterpolator());
        f2.addUpdateListener(new RadoNeedleUpdater(this));

        // one more sweep and the needle fade-out
        as.playSequentially(f1, f2);
        as.addListener(new RadoFadeOutEndListener(this));
        as.start();
    }

    private void startAnimations() {
        startIntroAnimation();
        // sequence of animations, starting with the rings.
        startRingAnimations();
    }

    private void startRingAnimations() {
        com.nineoldandroids.animation.AnimatorSet as = new com.nineoldandroids.animation.AnimatorSet();

        // ringScale grows from 0.5 rather than 0, so the center dot starts at half size, and
        // OvershootInterpolator briefly takes it past 1.
        ValueAnimator oa1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(0.5f, 1.0f);
        oa1.setInterpolator(new OvershootInterpolator());
        oa1.setDuration(1000L - 300L);
        oa1.addUpdateListener(new RadoRingScaleUpdater(this));

        ValueAnimator oa2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(0.0f, 1.0f);
        oa2.setInterpolator(new OvershootInterpolator());
        oa2.setDuration(1000L);
        oa2.addUpdateListener(new ScanUpdateListenerX(this));

        ValueAnimator oa3 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(0.0f, 1.0f);
        oa3.setDuration(1000L / 2L);
        oa3.setInterpolator(new DecelerateInterpolator());
        oa3.addUpdateListener(new ScanUpdateListenerW(this));

        ValueAnimator oa4 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(0.0f, 1.0f);
        oa4.setDuration(1000L / 3L);
        oa4.setInterpolator(new DecelerateInterpolator());
        oa4.addUpdateListener(new ScanUpdateListenerV(this));

        as.playTogether(oa1, oa2, oa3, oa4);
        as.setDuration(500L);
        // listener for the end of the ring animations
        as.addListener(new RingAnimationEndListener(this));
        // AnimatorSet.setDuration applies to every child, and this last call is in force when
        // start runs. All four animators therefore play together for 1000 ms instead of their own
        // 700, 1000, 500 and 333 ms.
        as.setDuration(1000L);
        as.start();
    }

    // four 1 -> 0 animations with staggered start delays
    final void startFadeOutAnimations() {
        com.nineoldandroids.animation.AnimatorSet as = new com.nineoldandroids.animation.AnimatorSet();

        ValueAnimator o1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(1.0f, 0.0f);
        o1.setInterpolator(new AccelerateInterpolator());
        o1.setDuration(500L);
        // The delays are 375, 250, 125 and 0 ms, and each animator lasts 500 ms. The center dot
        // (o4) starts fading first, and the set ends 875 ms in, when o1 finishes.
        o1.setStartDelay(3L * 500L / 4L);
        o1.addUpdateListener(new ScanUpdateListenerX(this));

        ValueAnimator o2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(1.0f, 0.0f);
        o2.setInterpolator(new AccelerateInterpolator());
        o2.setDuration(500L);
        o2.setStartDelay(500L / 2L);
        o2.addUpdateListener(new ScanUpdateListenerW(this));

        ValueAnimator o3 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(1.0f, 0.0f);
        o3.setDuration(500L);
        o3.setStartDelay(500L / 4L);
        o3.setInterpolator(new AccelerateInterpolator());
        o3.addUpdateListener(new ScanUpdateListenerV(this));

        ValueAnimator o4 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(1.0f, 0.0f);
        o4.setDuration(500L);
        o4.setInterpolator(new DecelerateInterpolator());
        o4.addUpdateListener(new RadoRingScaleUpdater(this));

        as.playTogether(o1, o2, o3, o4);
        as.addListener(new ScanAnimationEndCallback(this));
        as.start();
    }

    public void setListener(ScanEndListener listener) {
        this.listener = listener;
    }

    /**
     * A one-way switch: drawNeedle starts tracking currentAngle immediately, while the change of
     * stage waits for the current sweep pass to end in RadoSweepEndListener.
     */
    public void setSweepEnd() {
        this.sweepEnd = true;
    }

}

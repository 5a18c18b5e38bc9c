/*
 * Draws a timed effect: a UFO bitmap flies out from a target rectangle, hovers and projects a beam
 * with expanding rings while installed-app icons move through it, then recedes. start2 and
 * onSizeChanged each send message 1, and UfoHandler runs layoutUfo once both have happened.
 * layoutUfo sizes the UFO and beam rectangles and starts IconLoadThread, which builds the
 * particles and posts AnimStartRunnable to set startTime and start a frame-driving UfoAnimation.
 * Each onDraw reads the milliseconds since startTime and picks every element's phase from the
 * fixed timeline fields.
 */
package com.alterel.function.boost.onetap.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.ui.helper.HardwareLayerUtils;
import com.alterel.util.DisplayUtils;
import com.alterel.util.TypefaceCache;
import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UFOView extends View {

    private Bitmap ufoBitmap;
    private Camera camera;
    private Matrix drawMatrix;
    private Paint bitmapPaint;
    private int ufoWidth;
    private int ufoHeight;
    /**
     * These are package-visible so UfoParticle can read them. Both are set in layoutUfo, and
     * drawBeam keeps moving beamRect's edges every frame.
     */
    Rect ufoRect;
    RectF beamRect;

    private Rect targetRect; // 目标位置
    private int targetX, targetY; // 迹点坐标
    private int ufoHalfHeight;

    private Paint rayPaint;
    private Paint ringPaint;
    private Paint beamPaint;
    private Path beamPath;
    private Matrix rayMatrix;
    private Camera rayCamera;
    private Paint iconPaint;

    int centerX;
    private int centerY;

    /**
     * 阶段起止时间
     */
    private long tStart = 0; // 开始
    /**
     * The points are cumulative from 0. The defaults give: pull ends at 200 ms, hover at 450, beam
     * fade-in runs until 750, rings 750 to 1900, icons 900 to 1600, beam collapse until 2100, exit
     * 2300 to 2600.
     */
    private long tPull = tStart + 200; // 吸上
    private long tHover = tPull + 250; // 悬停
    private long tBeamStart = tHover; // 光束开始
    private long tRingStart = tBeamStart + 300; // 光环开始
    long tParticleStart = tRingStart + 150; // 图标动画开始
    long tParticleEnd = tParticleStart + 700; // 图标动画结束
    private long tRingEnd = tParticleEnd + 300; // 光环结束
    private long tBeamEnd = tRingEnd + 200; // 光束收缩
    private long tFadeStart = tBeamEnd + 200; // 图标及目标需要显示的时间
    private long tFadeMid = tFadeStart + 100; // 加速
    private long tFinal = tFadeMid + 200; // 结束

    /**
     * 2600 ms with the defaults. It is used as the UfoAnimation duration and for the near-end
     * check in onDraw.
     */
    long totalDuration = tFinal;

    /**
     * Six ripples, created in layoutUfo with start times staggered across the ring phase.
     */
    private UfoRing[] rings = new UfoRing[6]; // 光环

    /**
     * Copy of the list passed to start2. Its size, counting null entries, also splits particles
     * into left and right and spaces their delays.
     */
    ArrayList<String> iconPaths = new ArrayList<String>();
    /**
     * Filled by IconLoadThread while it holds the lock on this view, and read every frame by
     * drawParticles.
     */
    List<UfoParticle> particles = new ArrayList<UfoParticle>();
    private final int maxIcons = 10;

    /**
     * start2 ignores calls while started is true. UfoHandler lays out only when started and
     * sizeReady are both true.
     */
    boolean started = false;
    boolean sizeReady = false;
    private boolean finishNotified = false;

    UfoListener listener;
    UfoAnimation animation;
    /**
     * Zero means unset. elapsedTime fills it lazily, and AnimStartRunnable overwrites it when the
     * animation begins.
     */
    long startTime;
    final Random random = new Random();
    /**
     * Set by IconLoadThread under the view lock. Until it is set, onDraw draws nothing;
     * afterwards, a repeated load returns early.
     */
    boolean iconsLoaded;

    /**
     * Written during the pull phase and read by the hover phase, so hover starts from the pull's
     * last offsets.
     */
    float offsetX = 0;
    float offsetY = 0;
    float offsetZ = 0;

    private final int pendingFlag = 1;

    public UFOView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initResources();
    }

    public void applyTimeline() {
        // 预定义一些时间点用于计算动画
        final long TIME_POINTS[] = null;
        if (TIME_POINTS != null && TIME_POINTS.length == 10) {
            tPull = tStart + TIME_POINTS[0];
            tHover = tPull + TIME_POINTS[1];
            tBeamStart = tHover;
            tRingStart = tBeamStart + TIME_POINTS[2];
            tParticleStart = tRingStart + TIME_POINTS[3];
            tParticleEnd = tParticleStart + TIME_POINTS[4];
            tRingEnd = tParticleEnd + TIME_POINTS[5];
            tBeamEnd = tRingEnd + TIME_POINTS[6];
            tFadeStart = tBeamEnd + TIME_POINTS[7];
            tFadeMid = tFadeStart + TIME_POINTS[8];
            tFinal = tFadeMid + TIME_POINTS[9];

            long beamStart = tBeamStart + 100;
            long ringStart = tRingStart;
            long ringEnd = tRingEnd + 100;
            long beamEnd = tBeamEnd;
            totalDuration = tFinal;
        }
    }

    private void initResources() {
        ufoBitmap = loadBitmap(R.drawable.boost_tag_ufo_icon);
        camera = new Camera();
        drawMatrix = new Matrix();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        ufoWidth = ufoBitmap.getWidth();
        ufoHeight = ufoBitmap.getHeight();

        rayCamera = new Camera();
        rayMatrix = new Matrix();
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);

        rayPaint = new Paint();
        rayPaint.setStyle(Style.FILL);
        rayPaint.setStrokeWidth(2);
        rayPaint.setColor(getResources().getColor(R.color.ufo_ray_1));

        beamPaint = new Paint();
        beamPaint.setStyle(Style.FILL_AND_STROKE);
        beamPaint.setStrokeWidth(1);
        beamPaint.setColor(getResources().getColor(R.color.ufo_ray_2));

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(2);
        ringPaint.setStyle(Style.STROKE);
        ringPaint.setColor(getResources().getColor(R.color.ufo_ray_3));

        beamPath = new Path();
        targetRect = new Rect();

		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtils.spToPx(35f));
		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeWidth(2.0f);
		textPaint.setTypeface(TypefaceCache.loadTypeface(getContext(), "fonts/cm_main_percent.ttf"));
    }

    /**
     * Uses centerX and centerY, so onSizeChanged must have run first. Example: a 100 px tall UFO
     * in an 800 px tall view gives ufoRect from y 300 to 400 with centre 350. beamRect then spans
     * 350 + 315 - 50 = 615 to 665: always ufoHalfHeight tall, nine tenths of the UFO width wide,
     * and horizontally centred.
     */
    final void layoutUfo() {
        ufoRect = new Rect(centerX - ufoWidth / 2, centerY - ufoHeight, centerX + ufoWidth / 2,
                centerY);

        // 光束覆盖从底部ufoRect.centerY()沿竖直中线扩展到beamRect的上半圆弧中线
        // 其中光锥和图标从光束底部沿竖直中线扩展到UFO图片的1/3处
        int beamRectWidth = ufoWidth * 9 / 10;
        ufoHalfHeight = ufoHeight / 2;
        beamRect = new RectF(
                (viewWidth - beamRectWidth) / 2,
                ufoRect.centerY() + ufoRect.centerY() * 9 / 10 - ufoHalfHeight,
                (beamRectWidth + viewWidth) / 2,
                ufoRect.centerY() + ufoRect.centerY() * 9 / 10);

        // Ring i starts at tRingStart plus i tenths of the ring phase. With the defaults that is
        // 750, 865, 980, 1095, 1210 and 1325 ms.
        for (int i = 0; i < rings.length; i++) {
            UfoRing ring = new UfoRing(this);
            ring.startTime = tRingStart + i * (tRingEnd - tRingStart) / 10;
            ring.bounds = new RectF(beamRect);
            rings[i] = ring;
        }

        // The pull phase heads for a point one UFO width right of centre and one UFO height up or
        // down, on the same side as the target rectangle.
        targetX = ufoRect.centerX() + ufoRect.width();
        if (targetRect.centerY() > ufoRect.centerY()) {
            targetY = ufoRect.centerY() + ufoRect.height();
        } else {
            targetY = ufoRect.centerY() - ufoRect.height();
        }

        // Started last because each particle reads beamRect, ufoRect and centerX as it is built.
        new IconLoadThread(this, "UFOView init Icon Thread").start();
    }

    /**
     * 外部入口，开始动画
     */
    public void start2(ArrayList<String> iconList, Rect target, UfoListener l) {
        // The call does nothing when the target or list is null, or when an animation has already
        // started.
        if (started || target == null || iconList == null) {
            return;
        }
        SystemClock.elapsedRealtime();
        started = true;
        listener = l;
        targetRect = target;

        iconPaths.clear();
        iconPaths.addAll(iconList);
        // Layout happens now only if sizeReady is already set; otherwise the message from
        // onSizeChanged triggers it later.
        handler.sendEmptyMessage(pendingFlag);
    }

    /**
     * Returns milliseconds since startTime. A call before AnimStartRunnable runs starts the clock
     * itself.
     */
    private long elapsedTime() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        return SystemClock.elapsedRealtime() - startTime;
    }

    private int viewWidth;
    private int viewHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        centerY = h / 2;
        sizeReady = true;
        handler.sendEmptyMessage(pendingFlag);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn before the particles exist. This also keeps the draw methods from
        // reading ufoRect and beamRect before layout.
        if (!iconsLoaded) {
            return;
        }

        if (viewHeight == 0) {
            viewHeight = getHeight();
        }
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // The beam is drawn first so the UFO and the icons paint over it.
        drawBeam(canvas);

        drawUfo(canvas);

        drawParticles(canvas);

        // With the default 2600 ms total, onNearEnd(300) fires on the first frame at or after 2300
        // ms, the start of the exit phase.
        if (!finishNotified && totalDuration - elapsedTime() <= 300) {
            finishNotified = true;
            if (listener != null) {
                listener.onNearEnd(300);
            }
        }
    }

    /**
     * There are three beam phases, chosen by elapsed time: fade-in until tRingStart, ripple until
     * tRingEnd, collapse until tBeamEnd. Outside these, nothing is drawn.
     */
    private void drawBeam(Canvas canvas) {
        long time = elapsedTime();
        if (time >= tBeamStart) {
            if (time >= tBeamStart && time < tRingStart) {
                // Example: at 600 ms the factor is 150 / 300 = 0.5, giving ray alpha 38 and beam
                // alpha 89.
                float alphaFactor = (time - tBeamStart) / Float.valueOf(tRingStart - tBeamStart);
                beamPath.moveTo(ufoRect.centerX(), ufoRect.top + 15);
                beamPath.lineTo(beamRect.left, beamRect.centerY());
                beamPath.lineTo(beamRect.right, beamRect.centerY());
                beamPath.addArc(beamRect, 180, 180);
                beamPath.close();
                rayPaint.setAlpha((int) (76 * alphaFactor));
                beamPaint.setAlpha((int) (179 * alphaFactor));
                canvas.drawPath(beamPath, rayPaint);
                canvas.drawOval(beamRect, beamPaint);
            } else if (time < tRingEnd) {
                // One full sine cycle over the ring phase, at most 0.3 px. The value is added to
                // beamRect every frame, so the drift builds up across frames.
                float sin = Float.valueOf((float) (Math.sin((time - tRingStart)
                        / Float.valueOf(tRingEnd - tRingStart) * 360 * Math.PI / 180))) * 0.3f;
                beamRect.left += sin;
                beamRect.right += sin;
                beamRect.top += sin;
                beamRect.bottom += sin;

                beamPath.reset();
                beamPath.moveTo(ufoRect.centerX(), ufoRect.top + 15);
                beamPath.lineTo(beamRect.left, beamRect.centerY());
                beamPath.lineTo(beamRect.right, beamRect.centerY());
                beamPath.addArc(beamRect, 180, 180);
                beamPath.close();

                canvas.drawPath(beamPath, rayPaint);
                canvas.drawOval(beamRect, beamPaint);

                // 画波纹
                for (int i = 0; i < rings.length; i++) {
                    UfoRing ring = rings[i];
                    if (ring == null) {
                        continue;
                    }
                    // Progress is measured over the whole ring phase from each ring's own start,
                    // so later rings are cut off at tRingEnd before reaching 1. Ring 5 reaches
                    // only about (1899 - 1325) / 1150, roughly 0.5.
                    float prog = (time - ring.startTime)
                            / Float.valueOf(tRingEnd - tRingStart);
                    if (prog < 0) {
                        continue;
                    }
                    RectF bounds = ring.bounds;
                    // diffY grows with prog squared up to the full gap between the beam centre and
                    // the UFO top. The half-width shrinks linearly with diffY and reaches zero at
                    // the UFO top.
                    float diffY = (beamRect.centerY() - ufoRect.top) * prog * prog;
                    bounds.bottom = beamRect.bottom - diffY;
                    bounds.top = bounds.bottom - (1 - prog) * ufoHalfHeight;
                    float halfWidth = beamRect.width() / 2.0f - diffY * (beamRect.width() / 2.0f)
                            / (beamRect.centerY() - ufoRect.top);
                    bounds.left = beamRect.centerX() - halfWidth;
                    bounds.right = beamRect.centerX() + halfWidth;

                    // Alpha runs from 255 at prog 0 down to 55 at prog 1.
                    ringPaint.setAlpha((int) ((1 - prog) * 200) + 55);

                    canvas.drawOval(bounds, ringPaint);
                }
            } else if (time < tBeamEnd) {
                // Each frame, the edges move inward by a prog-scaled share of the current size, so
                // the collapse compounds across frames. Meanwhile the alphas fall linearly to 0 at
                // tBeamEnd.
                float prog = (time - tRingEnd) / Float.valueOf(tBeamEnd - tRingEnd);

                // 光束向中心收缩
                beamRect.left += beamRect.width() * prog / 2;
                beamRect.right -= beamRect.width() * prog / 2;
                beamRect.top += beamRect.height() * prog / 2;
                beamRect.bottom -= beamRect.height() * prog / 2;

                beamPath.reset();
                beamPath.moveTo(ufoRect.centerX(), ufoRect.top + 15);
                beamPath.lineTo(beamRect.left, beamRect.centerY());
                beamPath.lineTo(beamRect.right, beamRect.centerY());
                beamPath.addArc(beamRect, 180, 180);
                beamPath.close();

                rayPaint.setAlpha((int) (76 * (1 - prog)));
                beamPaint.setAlpha((int) (179 * (1 - prog)));

                canvas.drawPath(beamPath, rayPaint);
                canvas.drawOval(beamRect, beamPaint);
            }
        }
    }

    /**
     * Places the UFO with a Camera transform, relative to the centre of targetRect, in four
     * phases. After tFinal the UFO is not drawn.
     */
    private void drawUfo(Canvas canvas) {
        long time = elapsedTime();
        if (time < tStart || time > tFinal) {
            return;
        }
        // The camera is saved here and restored after the matrix is read, so each frame starts
        // from an untransformed camera.
        camera.save();

        float factor = 1.0f;
        // Pull, 0 to 200 ms: starting at half size on the target centre, the UFO grows to full
        // size while translating toward targetX and targetY. It also recedes by up to centerX in
        // depth and tilts up to 15 degrees.
        if (time <= tPull && time >= tStart) { // 吸上
            float t = (time - tStart) / Float.valueOf(tPull - tStart);

            offsetX = ((targetX - targetRect.centerX()) * t);
            offsetY = ((targetRect.centerY() - targetY) * t);
            offsetZ = t * centerX;
            factor = 0.5f + 0.5f * t;

            camera.translate(offsetX, offsetY, offsetZ);
            camera.rotateZ(t * 15);
        } else if (time <= tHover) { // 悬停
            // Hover, 200 to 450 ms: the squared terms carry the offset from the pull's end to
            // exactly the settled translation at t = 1, so there is no jump into the next phase.
            // The tilt unwinds from 15 degrees to 0.
            float t = (time - tPull) / Float.valueOf(tHover - tPull);
            float x = offsetX - (targetX - ufoRect.centerX())
                    * (float) Math.pow(t, 2.0);
            float y = offsetY + (targetY - ufoRect.centerY())
                    * (float) Math.pow(t, 2.0);
            float z = offsetZ * (1 - (float) Math.pow(t, 2.0));

            // UFO向右运动时，不可以超过Rect的中心
            if (ufoRect.centerX() - targetRect.centerX() > x) {
                x = ufoRect.centerX() - targetRect.centerX();
            }
            camera.translate(x, y, z);

            camera.rotateZ((1 - t) * 15);
        } else if (time <= tFadeStart) {
            // Settled, 450 to 2300 ms: the UFO sits over ufoRect and rocks by up to 3 degrees,
            // completing one sine cycle over the phase.
            camera.translate(ufoRect.centerX() - targetRect.centerX(), targetRect.centerY()
                    - ufoRect.centerY(), 0);
            // 模拟悬停时的抖动
            camera.rotateZ(Float.valueOf((float) Math.sin((time - tHover)
                    / Float.valueOf(tFadeStart - tHover) * 360 * Math.PI / 180) * 3));
        } else if (time <= tFinal) { // 加速体缩
            // Exit, 2300 to 2600 ms: the screen offset decays by (1 - t) squared back to the
            // target centre, while depth grows to four times centerX, so the UFO recedes.
            float t = (time - tFadeStart) / Float.valueOf(tFinal - tFadeStart);
            float x = (ufoRect.centerX() - targetRect.centerX())
                    * (float) Math.pow(1 - t, 2.0f);
            float y = (-ufoRect.centerY() + targetRect.centerY())
                    * (float) Math.pow(1 - t, 2.0f);
            float z = t * (centerX * 4);
            camera.translate(x, y, z);
        }
        camera.getMatrix(drawMatrix);
        camera.restore();
        // In the settled phase the pivot is the bitmap's right-edge midpoint rather than its
        // centre, so the rocking swings about that point; factor is 1 there.
        if (time > tHover && time <= tFadeStart) {
            drawMatrix.preTranslate(-ufoWidth * factor, (-ufoHeight * factor / 2));
            drawMatrix.postTranslate(ufoWidth, ufoHeight / 2.0f);
        } else {
            drawMatrix.preTranslate(-ufoWidth * factor / 2, (-ufoHeight * factor / 2));
            drawMatrix.postTranslate(ufoWidth * factor / 2, ufoHeight * factor / 2);
        }
        if (factor != 1.0f) {
            drawMatrix.preScale(factor, factor);
        }

        // The canvas origin is placed so that an unscaled bitmap would be centred on targetRect.
        // The camera offsets then move the bitmap from there.
        final float left = targetRect.centerX() - (ufoWidth * factor / 2);
        final float top = targetRect.centerY() - (ufoHeight * factor / 2);

        canvas.translate(left, top);

        canvas.drawBitmap(ufoBitmap, drawMatrix, bitmapPaint);

        canvas.translate(-left, -top);

        drawMatrix.reset();
    }

    /**
     * Each particle is drawn from its own delay until tFadeStart. Progress is not limited to 1, so
     * icons keep moving after tParticleEnd until they pass their cutoff or the phase ends.
     */
    private void drawParticles(Canvas canvas) {
        long time = elapsedTime();
        if (time < tParticleStart || time >= tFadeStart) {
            return;
        }
        for (int i = 0; i < particles.size(); i++) {
            UfoParticle particle = particles.get(i);
            if (particle == null || particle.bitmap == null) {
                continue;
            }
            int w = particle.bitmap.getWidth();
            int h = particle.bitmap.getHeight();
            // Example: delay 1040 at time 1390 gives prog 350 / 700 = 0.5, so scale 0.55 and alpha
            // 155.
            float prog = (time - particle.delay) / Float.valueOf(tParticleEnd - tParticleStart);
            if (prog < 0) {
                continue;
            }
            float factor = 0.8f - 0.5f * prog;
            float alpha = 55 + 200 * (1 - prog);
            float spin = particle.spin * prog * 90;

            // 起始高度为y，随时间逐渐下落到目标高度为ufoRect.centerY()，降落曲线为抛物线
            // 下落时保持平行于中轴线，则起始x保持一致，目标x为centerX
            float x = (centerX - w * factor / 2 - particle.x) * prog;
            float y = prog * prog * ufoRect.centerY();

            // 下落距离超过图标到UFO底部的偏移后不再绘制
            if (particle.offsetFromRay <= y) {
                continue;
            }

            rayCamera.save();
            rayCamera.translate(x, y, 0);
            rayCamera.rotateZ(spin);
            rayCamera.getMatrix(rayMatrix);
            rayCamera.restore();
            rayMatrix.preTranslate(-w * factor / 2, (-h * factor / 2));
            rayMatrix.postTranslate(w * factor / 2, h * factor / 2);
            if (factor != 1.0f) {
                rayMatrix.preScale(factor, factor);
            }

            iconPaint.setAlpha((int) alpha);

            canvas.translate(particle.x, particle.y - h * factor / 2);

            canvas.drawBitmap(particle.bitmap, rayMatrix, iconPaint);

            canvas.translate(-particle.x, -(particle.y - h * factor / 2));

            rayMatrix.reset();
        }
    }

    /**
     * Decodes the resource at full size. Only if that runs out of memory does it retry, scaled to
     * a height of DisplayUtils.toPx(60) on screens at or below the pixel-count threshold, or
     * toPx(75) otherwise.
     */
    private Bitmap loadBitmap(int resId) {
        Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeResource(getResources(), resId);
        } catch (OutOfMemoryError e) {
            bmp = loadScaledBitmap(resId,
                    DisplayUtils.getScreenWidth() * DisplayUtils.getScreenHeight() <= 457920 ?
                            DisplayUtils.toPx(60) : DisplayUtils.toPx(75));
        }
        return bmp;
    }

    /**
     * Reads the resource bounds to get the aspect ratio, decodes the image in RGB_565, and scales
     * it to the requested height. For example, 200 by 100 bounds and height 120 give 240 by 120.
     * Returns null for resId -1 or when scaling runs out of memory.
     */
    private Bitmap loadScaledBitmap(int resId, int height) {
        if (resId == -1) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            float singleRate = (options.outWidth * 1.0f / options.outHeight);
            // A height equal to the bounds height is reduced by one, so the requested size never
            // matches those bounds.
            if (height == options.outHeight) {
                height--;
            }
            options.inJustDecodeBounds = false;
            Bitmap rawBitmap = decodeRawBitmap(getContext(), resId);
            int width = (int) (singleRate * height);
            try {
                bitmap = Bitmap.createScaledBitmap(rawBitmap, width, height, true);
            } catch (OutOfMemoryError e) {
            }
            if (bitmap != rawBitmap) {
                rawBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap decodeRawBitmap(Context context, int resid) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resid);
        return BitmapFactory.decodeStream(is, null, options);
    }

    /**
     * Handler() binds to the looper of the thread that constructs the view. Field initialisers run
     * before the constructor body, so the handler exists when onSizeChanged first fires.
     */
    private Handler handler = new UfoHandler(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HardwareLayerUtils.enableHardwareLayer(this);
    }

    /**
     * 从已安装包中加载图标
     */
    Bitmap loadInstalledIcon(String pkgName) {
        Bitmap icon;
        try {
            icon = BitmapLoader.getInstance().loadIcon(pkgName);
        } catch (Exception e) {
            e.printStackTrace();
            icon = null;
        } catch (OutOfMemoryError oome) {
            long size = -1;
            try {
                ApplicationInfo applicationinfo = MoSecurityApplication.getInstance()
                        .getPackageManager()
                        .getApplicationInfo(pkgName, 0);
                size = new File(applicationinfo.publicSourceDir).length();
            } catch (Throwable e) {
            }
            throw new OutOfMemoryError("Load Installed Icon: " + pkgName + " - size:" + size);
        }
        return icon;
    }
}

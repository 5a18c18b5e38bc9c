/*
 * Draws a battery outline with a cap and a fill whose width follows progress from 0 to 100.
 * setProgress clamps and stores the target. A single runnable then moves progress by one per step
 * on the view's message queue and reposts itself every FRAME_MS until progress equals the target;
 * detaching from the window removes it. onDraw only reads progress, so the drawn level trails the
 * target by up to 100 steps.
 */
package com.alterel.function.power.acc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery-shaped bar whose fill moves one percent per frame towards the level set, so a new
 * level is shown as a short run of the fill rather than a jump.
 */
public class BatteryProgressBar extends View {

    /**
     * About 60 steps a second, so a change from 0 to 100 takes roughly 100 × 16 ms = 1.6 s.
     */
    private static final long FRAME_MS = 16L;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Runnable progressRunnable = new BatteryProgressRunnable(this);
    private int progress = 0;
    private int target = 0;

    public BatteryProgressBar(Context context) {
        this(context, null);
    }

    public BatteryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        // A stroke of 2 dp converted to pixels with the screen density.
        outlinePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    /** Level 0 to 100 the fill runs to. */
    public void setProgress(int level) {
        // For example, 150 becomes 100 and -5 becomes 0.
        target = Math.max(0, Math.min(100, level));
        // Removing any pending step first keeps a single chain running, so repeated setProgress
        // calls do not speed up the fill.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
    }

    public int getProgress() {
        return progress;
    }

    /** One step of the fill towards the level set; posts the next step until it is reached. */
    void updateProgress() {
        if (progress < target) {
            progress++;
        } else if (progress > target) {
            progress--;
        }
        invalidate();
        // No repost once the target is reached; the chain stays idle until the next setProgress.
        if (progress != target) {
            postDelayed(progressRunnable, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = outlinePaint.getStrokeWidth();
        float w = getWidth();
        float h = getHeight();
        // body, with a small cap on the right
        float capWidth = w * 0.05f;
        rect.set(stroke, stroke, w - capWidth - stroke, h - stroke);
        canvas.drawRect(rect, outlinePaint);
        canvas.drawRect(w - capWidth - stroke, h * 0.3f, w, h * 0.7f, fillPaint);
        float inner = stroke * 2;
        // The fill grows from twice the stroke to the body's inner right edge in proportion to
        // progress. With w = 200 and stroke = 2, rect.right = 188 and inner = 4, so at 50 the fill
        // ends at 4 + (188 − 2 − 4) × 0.5 = 95.
        float fillRight = inner + (rect.right - stroke - inner) * progress / 100f;
        canvas.drawRect(inner, inner, fillRight, h - inner, fillPaint);
    }
}

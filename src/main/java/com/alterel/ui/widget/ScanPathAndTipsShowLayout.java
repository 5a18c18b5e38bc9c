/*
 * Keeps a title string and a path string and writes them into two single-line TextViews. showTitle
 * appends 0 to 3 dots to the title. A Runnable on a main-looper Handler advances the dot count and
 * reposts itself while animating is set. start, stopAnimation and the attach and detach callbacks
 * add or remove that Runnable, so at most one is queued.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two lines under the junk size: a title ("Scanning ...", "Cleaning ...") and a tip or the path
 * being scanned. While running (start, startCleaning) the title ends in dots that count up
 * every half second; stop, stopAnimation and showScanFinished end that.
 */
public class ScanPathAndTipsShowLayout extends LinearLayout {
    private static final long DOT_STEP_MS = 500;

    private final TextView titleView;
    private final TextView pathView;
    /**
     * Bound to the main looper, so the dot steps run on the UI thread that owns the TextViews.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String title = "";
    private String path = "";
    private boolean animating = false;
    private int dots = 0;

    private final Runnable dotTask = new Runnable() {
        @Override
        public void run() {
            // A run that is still queued after stopping does nothing and does not repost.
            if (!animating) {
                return;
            }
            // Example with the title "Scanning": dots goes 1, 2, 3, 0, showing "Scanning.",
            // "Scanning..", "Scanning..." and then "Scanning" again.
            dots = (dots + 1) % 4;
            showTitle();
            handler.postDelayed(this, DOT_STEP_MS);
        }
    };

    public ScanPathAndTipsShowLayout(Context context) {
        this(context, null);
    }

    public ScanPathAndTipsShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        pathView = new TextView(context);
        pathView.setSingleLine(true);
        // Middle ellipsis keeps both the start and the end of a long path visible, while the title
        // is cut at its end.
        pathView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(pathView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setCommonTextGravity(Gravity.CENTER);
    }

    /** A null title keeps the current one; a null path clears the line. */
    public void setText(String title, String path) {
        if (title != null) {
            this.title = title;
        }
        this.path = path == null ? "" : path;
        refreshText();
    }

    public void setCommonTextGravity(int gravity) {
        titleView.setGravity(gravity);
        pathView.setGravity(gravity);
    }

    public void clearTips() {
        path = "";
        pathView.setText(path);
    }

    /** Starts the running dots when animate is set. */
    public void start(boolean animate) {
        // Any queued step is removed first, so a repeated start does not run two loops at double
        // speed.
        handler.removeCallbacks(dotTask);
        animating = animate;
        // Dots restart from none, and the first step comes one interval after start.
        dots = 0;
        if (animate) {
            handler.postDelayed(dotTask, DOT_STEP_MS);
        }
        refreshText();
    }

    /** Starts the running dots from none again. */
    public void resetProgress() {
        dots = 0;
        // Leaves the queue alone, so a running loop keeps counting from zero.
        showTitle();
    }

    public void startCleaning() {
        clearTips();
        start(true);
    }

    public void stop() {
        stopAnimation();
    }

    public void stopAnimation() {
        animating = false;
        // Clearing dots before showTitle leaves the bare title on screen.
        dots = 0;
        handler.removeCallbacks(dotTask);
        showTitle();
    }

    public void showScanFinished() {
        stopAnimation();
        clearTips();
    }

    public void reset() {
        stopAnimation();
        title = "";
        path = "";
        refreshText();
    }

    public void refreshText() {
        showTitle();
        pathView.setText(path);
    }

    /** Lays the lines out again, e.g. after the view moved to another parent. */
    public void refresh() {
        refreshText();
        requestLayout();
        invalidate();
    }

    private void showTitle() {
        StringBuilder sb = new StringBuilder(title);
        for (int i = 0; i < dots; i++) {
            sb.append('.');
        }
        titleView.setText(sb);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop if the view was detached while running. The removal first keeps a
        // second step from being queued.
        if (animating) {
            handler.removeCallbacks(dotTask);
            handler.postDelayed(dotTask, DOT_STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The step is removed on detach but animating is kept, so reattaching resumes the dots.
        handler.removeCallbacks(dotTask);
        super.onDetachedFromWindow();
    }
}

/*
 * Two Runnables posted on the view's own queue do the timed work. stepTask moves shownSize toward
 * targetSize by stepSize every STEP_MS until it lands, and blinkTask alternates the extra text.
 * Every shown value passes through showSize, which stores shownSize, splits the formatted text and
 * notifies the size callback, so shownSize always matches what is displayed. Each size setter
 * first removes a pending stepTask, so only one count runs at a time; release removes both tasks
 * and drops both listeners.
 */
package com.alterel.function.junk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alterel.function.power.acc.ui.CoverShadowTextView;
import com.alterel.function.security.widget.ScanFinishListener;
import com.alterel.util.SizeFormatter;

/**
 * The large junk size of the junk screens: the formatted size split into number and unit. A
 * size can be shown at once or counted to in steps; each shown size is passed to the size
 * callback. stop halts the counting at the target, start lets it run again. When the scan is
 * over, three dots blink in the extra line before the finish listener hears of it.
 */
public class JunkShadowText extends CoverShadowTextView {
    private static final long STEP_MS = 30;
    private static final int STEPS = 10;
    private static final long BLINK_MS = 300;
    private static final int BLINKS = 3;

    private SizeChangeListener sizeCallback;
    private long shownSize;
    private long targetSize;
    private long stepSize;
    /**
     * While true, setSizeSmoothlyWrapper jumps straight to the target and stepTask does not post
     * itself again.
     */
    private boolean stopped;
    private ScanFinishListener finishListener;
    private int blinkCount;

    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            long next = shownSize + stepSize;
            // The last step is clamped so the count lands exactly on the target instead of
            // overshooting in either direction.
            if ((stepSize >= 0 && next >= targetSize) || (stepSize < 0 && next <= targetSize)) {
                next = targetSize;
            }
            showSize(next);
            // Posts itself again only while short of the target and not stopped; stop also removes
            // any pending post.
            if (next != targetSize && !stopped) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    private final Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            // Six runs make three blinks, with even counts showing the dots and odd counts
            // clearing them; a seventh run clears the line and finishes, about 1800 ms after the
            // start.
            if (blinkCount < BLINKS * 2) {
                setExtra(blinkCount % 2 == 0 ? "..." : "", true);
                blinkCount++;
                postDelayed(this, BLINK_MS);
            } else {
                setExtra("", true);
                // The listener is cleared before it is called, so a new listener set from inside
                // onFinish is kept.
                ScanFinishListener listener = finishListener;
                finishListener = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    };

    public JunkShadowText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJunkSizeCallback(SizeChangeListener callback) {
        this.sizeCallback = callback;
    }

    public void setJunkSize(long size) {
        removeCallbacks(stepTask);
        targetSize = size;
        showSize(size);
    }

    public void setSizeSmoothlyWrapper(long size) {
        removeCallbacks(stepTask);
        targetSize = size;
        // Ten equal steps, so going from 0 to 1000 moves 100 each time. From 0 to 1005 the integer
        // division still gives 100, and the clamp in stepTask turns the eleventh step into 1005.
        stepSize = (size - shownSize) / STEPS;
        // A gap smaller than ten would give a zero step that never arrives, so the step becomes
        // one unit up or down.
        if (stepSize == 0) {
            stepSize = size >= shownSize ? 1 : -1;
        }
        if (stopped) {
            showSize(size);
        } else {
            // Posted rather than run now, so the first step shows on the next turn of the message
            // loop.
            post(stepTask);
        }
    }

    public void start() {
        stopped = false;
        // Counting restarts only if a target is still pending.
        if (shownSize != targetSize) {
            removeCallbacks(stepTask);
            post(stepTask);
        }
    }

    public void stop() {
        stopped = true;
        removeCallbacks(stepTask);
        // Jumps to the target at once, so a stopped view never keeps a halfway value.
        showSize(targetSize);
    }

    public void release() {
        stopped = true;
        removeCallbacks(stepTask);
        removeCallbacks(blinkTask);
        sizeCallback = null;
        finishListener = null;
    }

    public void setExtra(String text) {
        setExtra(text, true);
    }

    public void setMaxTextSize(int size) {
        setMaxTextSize(size, true);
    }

    public void setScanFinish(ScanFinishListener listener) {
        finishListener = listener;
        blinkCount = 0;
        removeCallbacks(blinkTask);
        // The count is reset and any pending blink removed, so a second call starts a fresh
        // three-blink cycle.
        post(blinkTask);
    }

    private void showSize(long size) {
        shownSize = size;
        String text = SizeFormatter.format(size);
        int split = 0;
        // Leading digits, dots and commas form the number, and the rest, trimmed, is the unit: a
        // text such as "12.5 MB" splits into "12.5" and "MB".
        while (split < text.length() && (Character.isDigit(text.charAt(split)) || text.charAt(split) == '.' || text.charAt(split) == ',')) {
            split++;
        }
        setNumber(text.substring(0, split), false);
        setUnit(text.substring(split).trim(), true);
        SizeChangeListener callback = sizeCallback;
        if (callback != null) {
            callback.onSizeChanged(size);
        }
    }
}

/*
 * Frame layout holding one RadoScanningView that fills it. setPackages turns up to six app icons
 * into bitmaps, starts the radar, sets running and notes the start time. start later posts
 * endRunnable for whatever remains of duration, and dismiss, called directly or by that runnable,
 * asks the radar for its closing sweep. The running and ending flags are never reset, so each
 * layout runs at most one scan and ends it once.
 */
package com.alterel.function.power.acc.ui.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery scan screen around a RadoScanningView: the icons of the scanned apps circle in the
 * radar, which runs until the scan is ended (start() after at least the set duration, or
 * dismiss() at once); the scan listener hears of it once the radar's closing animation is over.
 */
public class BatteryScanningLayout extends FrameLayout {

    private static final int MAX_ICONS = 6;

    private final RadoScanningView scanningView;
    /**
     * Bound to the main looper, so endRunnable always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration = 0;
    private long startTime = 0;
    private boolean running = false;
    /**
     * Set once by dismiss and never cleared, which makes every later dismiss or start a no-op.
     */
    private boolean ending = false;
    private ScanEndListener listener;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public BatteryScanningLayout(Context context) {
        this(context, null);
    }

    public BatteryScanningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanningView = new RadoScanningView(context);
        addView(scanningView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shortest time the radar runs before start() ends it. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAppList(List<String> packages) {
        setPackages(packages);
    }

    /**
     * Puts the icons of the first packages into the radar and starts it; later calls while it
     * runs are ignored.
     */
    public void setPackages(List<String> packages) {
        if (running || packages == null) {
            return;
        }
        List<Bitmap> icons = new ArrayList<Bitmap>();
        PackageManager pm = getContext().getPackageManager();
        for (String pkg : packages) {
            // Counts only icons that loaded, so an app that cannot be found frees its slot for a
            // later package.
            if (icons.size() >= MAX_ICONS) {
                break;
            }
            try {
                Bitmap icon = toBitmap(pm.getApplicationIcon(pkg));
                if (icon != null) {
                    icons.add(icon);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // an app removed meanwhile has no icon to show
            }
        }
        // With no icon the radar never starts and running stays false, so a later start or dismiss
        // tells the listener directly.
        if (!icons.isEmpty()) {
            running = true;
            startTime = System.currentTimeMillis();
            scanningView.setIcons(icons);
        }
    }

    public void setOnScanListener(ScanEndListener listener) {
        this.listener = listener;
        // The same listener goes to the radar, which calls it once a running scan has finished its
        // closing animation.
        scanningView.setListener(listener);
    }

    public void setOnScanFinishListener(ScanEndListener listener) {
        setOnScanListener(listener);
    }

    /**
     * The scan data is ready: the radar is ended once it has run for the set duration.
     */
    public void start() {
        // With duration 3000, a call 1200 ms after setPackages gives left = 1800 and posts the end
        // that far ahead. A call after 3500 ms gives -500 and dismisses now. Without a running
        // scan, dismiss runs at once regardless of left.
        long left = duration - (System.currentTimeMillis() - startTime);
        // Drops an end posted by an earlier start, so only the latest call's timing counts.
        handler.removeCallbacks(endRunnable);
        if (running && left > 0) {
            handler.postDelayed(endRunnable, left);
        } else {
            dismiss();
        }
    }

    /**
     * Ends the scan now: the radar plays its finish spin and fade-outs, after which the listener
     * is told. Without a running radar the listener is told at once.
     */
    public void dismiss() {
        handler.removeCallbacks(endRunnable);
        if (ending) {
            return;
        }
        ending = true;
        if (running) {
            scanningView.setSweepEnd();
        } else if (listener != null) {
            listener.onEnd();
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1; the floor of 1 keeps createBitmap from
        // getting a zero or negative size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}

/*
 * Singleton that adds a full-width window at the bottom of the screen through WindowManager and
 * cycles its step views. All timing goes through one main-looper handler. show posts showRunnable,
 * with an optional delay, to build and add the window; stepRunnable then swaps the visible child
 * every STEP_MS; hide either fades out and posts dismissRunnable or calls dismiss directly. The
 * showing and hiding flags keep a second show from adding another window and let a show during a
 * fade-out cancel the pending removal.
 */
package com.alterel.function.power.acc.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.nornelia.cmclean.R;
import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Floating guide shown over the system's app-details screen while the user stops an app by hand:
 * its steps (layouts float_guide_0 to _2) take turns, each for STEP_MS, until the guide is hidden.
 */
public class FloatGuideList {

    private static final long STEP_MS = 1500L;
    /**
     * All three layouts are inflated into one root, and only the child at index step is visible.
     */
    private static final int[] STEPS = {R.layout.float_guide_0, R.layout.float_guide_1, R.layout.float_guide_2};

    /**
     * Created lazily under the class lock in getInstance and never cleared.
     */
    private static FloatGuideList instance;

    private final Context context;
    private final WindowManager windowManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout rootView;
    private boolean showing = false;
    private int step = 0;
    /**
     * animate and touchable keep the values from the last show call. A show with new values while
     * the window is up changes how hide behaves, but not the window already added.
     */
    private boolean animate = true;
    private boolean touchable = false;
    /**
     * True from the start of a fade-out until the removal it scheduled runs or is cancelled.
     */
    private boolean hiding = false;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            addWindow();
        }
    };

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            if (showing && rootView != null) {
                // Wraps around: with three children the steps run 0, 1, 2, 0, and so on.
                step = (step + 1) % rootView.getChildCount();
                showStep();
                // Reposts itself; dismiss removes it, and the showing check stops any run that
                // slips past.
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    private FloatGuideList() {
        // Uses the application context, so the singleton keeps no activity alive.
        context = MoSecurityApplication.getInstance().getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatGuideList getInstance() {
        if (instance == null) {
            instance = new FloatGuideList();
        }
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        show(true, false, 0L);
    }

    /**
     * Shows the guide after delayMs; animate fades it in, and a guide that is not touchable lets
     * touches through to the screen below it. A guide already shown stays as it is.
     */
    public void show(boolean animate, boolean touchable, long delayMs) {
        this.animate = animate;
        this.touchable = touchable;
        // A pending show is replaced, so only the latest call's delay counts.
        handler.removeCallbacks(showRunnable);
        if (hiding) {
            handler.removeCallbacks(dismissRunnable);
            hiding = false;
            if (rootView != null) {
                // Clears the fill-after fade so the window returns to full opacity instead of
                // staying transparent.
                rootView.clearAnimation();
            }
        }
        if (delayMs > 0) {
            handler.postDelayed(showRunnable, delayMs);
        } else {
            handler.post(showRunnable);
        }
    }

    /** Takes the guide away, fading it out when it was faded in. */
    public void hide() {
        handler.removeCallbacks(showRunnable);
        // Fades only a window that is up and was faded in; in every other case removal is
        // immediate.
        if (showing && animate && rootView != null) {
            AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(300L);
            fade.setFillAfter(true);
            rootView.startAnimation(fade);
            hiding = true;
            // Removal is timed to match the 300 ms fade, and setFillAfter keeps the view
            // transparent until then.
            handler.postDelayed(dismissRunnable, 300L);
        } else {
            dismiss();
        }
    }

    /** Takes the guide away at once and drops a show still pending. */
    public void dismiss() {
        // Every pending runnable is cleared first, so nothing re-adds or steps a removed window.
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(stepRunnable);
        handler.removeCallbacks(dismissRunnable);
        hiding = false;
        if (showing && rootView != null) {
            try {
                windowManager.removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showing = false;
        rootView = null;
    }

    private void addWindow() {
        // A second show while the window is up does nothing.
        if (showing || windowManager == null) {
            return;
        }
        rootView = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int layout : STEPS) {
            // With attachToRoot true, each inflated layout is added to rootView in STEPS order,
            // which is the order the step index follows.
            inflater.inflate(layout, rootView, true);
        }
        step = 0;
        showStep();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // From API 26 only TYPE_APPLICATION_OVERLAY is accepted for such windows; TYPE_PHONE is
        // used below that.
        lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | (touchable ? 0 : WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        try {
            windowManager.addView(rootView, lp);
            // showing is set only after addView succeeds, so a failed add leaves the guide hidden
            // and a later show can retry.
            showing = true;
        } catch (Exception e) {
            // no overlay permission: the guide stays away
            e.printStackTrace();
            rootView = null;
            return;
        }
        if (animate) {
            AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
            fade.setDuration(300L);
            rootView.startAnimation(fade);
        }
        // A single step needs no cycling.
        if (rootView.getChildCount() > 1) {
            handler.postDelayed(stepRunnable, STEP_MS);
        }
    }

    private void showStep() {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).setVisibility(i == step ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Owns one view and its WindowManager.LayoutParams for its whole life and moves the view on and
 * off screen with addView and removeView, tracking whether it is showing. Closing goes through
 * close(reason), which stores the reason for dismiss to hand to the dismiss listener once; a plain
 * dismiss reports 0. The key and touch listeners set in the constructor turn Back and outside
 * touches into close calls, and setFloating switches both off.
 */
package com.alterel.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * A view shown in its own window through the window manager: over an activity when one is
 * given, else as an overlay of the application. The view and its layout parameters are made in
 * the constructor (createView, createWindowParams), so a subclass can adjust them before show.
 * A window that is not floating closes on Back (reason -1) and on a touch outside it (-2).
 */
public abstract class WindowBuilder {
    public static final int CLOSE_BACK = -1;
    public static final int CLOSE_OUTSIDE = -2;

    protected final Activity activity;
    protected final Context context;
    private final WindowManager windowManager;
    private final ViewGroup contentView;
    private final WindowManager.LayoutParams layoutParams;
    private boolean floating = false;
    private boolean showing = false;
    /**
     * Read and cleared by dismiss, so a reason is reported at most once and never carries into a
     * later close.
     */
    private int closeReason = 0;
    private DismissListener dismissListener = null;

    public WindowBuilder(Activity activity) {
        this.activity = activity;
        // Without an activity the application context is used, and the window is not tied to any
        // activity token.
        this.context = activity != null ? activity : MoSecurityApplication.getInstance().getApplicationContext();
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Both factories run here, before a subclass's field initializers and constructor body.
        // They may use context and activity, but not fields the subclass sets later.
        this.contentView = createView();
        this.layoutParams = createWindowParams().createLayoutParams();
        // Focus in touch mode lets the view receive key events, which the Back handling below
        // needs.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (!floating && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Both the down and the up of Back are consumed, but only the up closes, so
                    // one press closes once.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        close(CLOSE_BACK);
                    }
                    return true;
                }
                return false;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives only when the layout params carry
                // FLAG_WATCH_OUTSIDE_TOUCH.
                if (!floating && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    close(CLOSE_OUTSIDE);
                    return true;
                }
                return false;
            }
        });
    }

    /** The window's view. */
    public abstract ViewGroup createView();

    /** The window's layout parameters. */
    public abstract WindowParams createWindowParams();

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The window is not on screen yet. */
    public boolean needShow() {
        return !showing;
    }

    public void show() {
        addWindow();
    }

    /** Shows the window moved by x, y from the place its gravity puts it. */
    public void showAt(int x, int y) {
        // The offset stays in the params, so a later show reuses it.
        layoutParams.x = x;
        layoutParams.y = y;
        addWindow();
    }

    // not show(): a subclass's show may place the window through showAt
    private void addWindow() {
        if (showing) {
            return;
        }
        // Only application window types take the activity's token; types at or above
        // FIRST_SUB_WINDOW, which include system types, are left alone. A token already set is
        // also kept.
        if (activity != null && layoutParams.token == null
                && layoutParams.type < WindowManager.LayoutParams.FIRST_SUB_WINDOW) {
            layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
        }
        try {
            windowManager.addView(contentView, layoutParams);
            // showing changes only after addView succeeds; on failure it stays false, and a later
            // show can try again.
            showing = true;
        } catch (RuntimeException e) {
            // No window could be added (token gone, overlay not permitted).
        }
    }

    /** Closes the window telling the dismiss listener the reason. */
    public void close(int reason) {
        // The reason is stored even when nothing is showing; dismiss then clears it without
        // calling the listener.
        closeReason = reason;
        dismiss();
    }

    public void dismiss() {
        // Read and reset before the showing check, so a stale reason never reaches a later
        // dismiss.
        int reason = closeReason;
        closeReason = 0;
        if (!showing) {
            return;
        }
        // Cleared before removeView and the listener, so a close called again from the listener
        // returns early instead of removing twice.
        showing = false;
        try {
            // A failure to remove is ignored, and the listener is still told.
            windowManager.removeView(contentView);
        } catch (RuntimeException e) {
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(reason);
        }
    }
}

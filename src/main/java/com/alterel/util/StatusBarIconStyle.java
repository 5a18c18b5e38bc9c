/*
 * Turns the light-status-bar flag on or off on an activity's decor view and leaves every other
 * system UI flag as it was.
 */
package com.alterel.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Colour of the status bar's icons.
 */
public class StatusBarIconStyle {

    /** Dark icons for a light status bar when darkIcons is set (API 23 and later). */
    public static void setStatusBarStyle(Activity activity, boolean darkIcons) {
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first, and only the one bit is changed, so settings such as
        // fullscreen or hidden navigation survive the call.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}

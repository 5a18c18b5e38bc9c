/*
 * Device checks used to decide how a floating window is shown. Vendor detection is delegated to
 * DeviceUtils2, while overlay and notification state come from platform calls on the application
 * context. needsToastWindow combines the vendor check with the overlay check; isToastRestricted is
 * a separate question about notifications.
 */
package com.alterel.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * What the phone's system (vendor ROM, permissions the user gave) lets the app show.
 */
public class RomUtils {

    public static boolean isMiui() {
        return DeviceUtils2.isMiui();
    }

    /** A vendor system that guards overlays itself: MIUI, Flyme (Meizu), EMUI (Huawei). */
    public static boolean isCustomRom() {
        return DeviceUtils2.isMiui() || DeviceUtils2.isMeizu() || DeviceUtils2.isHuawei();
    }

    /** Drawing over other apps is not permitted (API 23 and later). */
    public static boolean isOverlayRestricted() {
        // Below API 23 the overlay permission is granted at install time, so there is nothing to
        // check at runtime.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        try {
            return !Settings.canDrawOverlays(MoSecurityApplication.getInstance().getApplicationContext());
        } catch (Exception e) {
            // A failed check counts as restricted, which makes needsToastWindow choose the toast
            // window type.
            return true;
        }
    }

    /** The app's notifications, and with them its toasts, are switched off (API 24 and later). */
    public static boolean isToastRestricted() {
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        try {
            NotificationManager nm = (NotificationManager) MoSecurityApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing NotificationManager counts as not restricted.
            return nm != null && !nm.areNotificationsEnabled();
        } catch (Exception e) {
            // A failed lookup counts as not restricted, which is the opposite of the fallback used
            // by the overlay check.
            return false;
        }
    }

    /**
     * A floating window must use the toast window type, since the system window type may be
     * refused: on vendor systems that guard overlays and wherever overlays are not permitted.
     */
    public static boolean needsToastWindow() {
        // Vendor detection is checked first. The overlay permission is queried only when the
        // device is not MIUI, Meizu or Huawei.
        return isCustomRom() || isOverlayRestricted();
    }
}

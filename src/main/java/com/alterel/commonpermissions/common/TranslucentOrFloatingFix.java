/*
 * On API 26 only, it judges whether an activity is translucent or floating by reading its window
 * style through hidden framework members by reflection. It then either clears the activity's
 * manifest orientation or tells callers to skip orientation requests. fixTargetOver26Bug has to
 * run early in the activity's creation; isStopRequestedOrientation is the guard for later
 * requests. Any reflection failure is printed and treated as opaque, so nothing is changed.
 */
package com.alterel.commonpermissions.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Works around Android 8.0 (API 26), which throws "Only fullscreen opaque activities can request
 * orientation" for a translucent or floating activity that asks for a fixed orientation.
 */
public class TranslucentOrFloatingFix {

    /**
     * On API 26, clears the fixed orientation a translucent or floating activity got from its
     * manifest, before its creation checks it.
     */
    public static void fixTargetOver26Bug(Activity activity) {
        // The test is for exactly Build.VERSION_CODES.O; every other level returns at once.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity)) {
            try {
                // mActivityInfo is a hidden field of Activity, so it is found by name; if it is
                // missing, the exception is caught and the activity keeps its orientation.
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo info = (ActivityInfo) field.get(activity);
                if (info != null) {
                    // This changes the ActivityInfo object the activity itself holds, so later
                    // checks inside the activity see an unspecified orientation.
                    info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** True when an orientation request would throw: API 26 and a translucent or floating activity. */
    public static boolean isStopRequestedOrientation(Activity activity) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity);
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        // The result stays false when any reflective step throws, so both public methods then
        // behave as for an opaque activity.
        boolean result = false;
        try {
            // Reads the platform's internal Window styleable array, then hands the styled
            // attributes to ActivityInfo's hidden static isTranslucentOrFloating to decide.
            int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            TypedArray ta = activity.obtainStyledAttributes(styleable);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            // The target is null because the method is static.
            result = (Boolean) method.invoke(null, ta);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

/*
 * Reflection helpers around hardware acceleration, each guarded by an API level check, with every
 * reflective failure caught and ignored. One moves an accelerated view to a software layer, one
 * reports whether a view is accelerated, and one clears a private flag of the window manager on a
 * single API level.
 */
package com.alterel.ui.helper;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HardwareLayerUtils {
    // Switches a hardware accelerated view to a software layer.
    public static void enableHardwareLayer(View v) {
        // Below API 11 nothing happens. The layer type 1 passed below is View.LAYER_TYPE_SOFTWARE,
        // set only on views that report acceleration.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method m = View.class.getMethod("isHardwareAccelerated");
                boolean result = (Boolean) m.invoke(v);
                if (result) {
                    Method methodSetLayerType = View.class.getMethod("setLayerType", int.class, Paint.class);
                    methodSetLayerType.invoke(v, 1, null);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false below API 11 or when the reflective call fails.
     */
    public static boolean isHardwareAccelerated(View v) {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method m = View.class.getMethod("isHardwareAccelerated");
                boolean result = (Boolean) m.invoke(v);
                return result;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static void disableWindowHardwareAcceleration(Activity activity) {
        // Acts only on API 15, and only when the window manager is exactly the named inner class,
        // whose private field is then set to false through reflection.
        if (Build.VERSION.SDK_INT == 15) {
            try {
                WindowManager windowmgr = activity.getWindow().getWindowManager();
                if (windowmgr.getClass().getName().equals("android.view.Window$LocalWindowManager")) {
                    Class<?> localWindowManagerClz = Class.forName("android.view.Window$LocalWindowManager");
                    Field field = localWindowManagerClz.getDeclaredField("mHardwareAccelerated");
                    field.setAccessible(true);
                    field.setBoolean(windowmgr, false);
                }
            } catch (Exception e) {
            }
        }
    }
}

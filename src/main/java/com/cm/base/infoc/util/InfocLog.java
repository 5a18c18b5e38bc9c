/*
 * Both methods read the static flag on every call, so setting debugEnabled takes effect at once.
 * Messages log at debug level and exceptions at error level with their stack trace, both under the
 * tag Infoc.
 */
package com.cm.base.infoc.util;

import android.util.Log;

/**
 * Log of the reporting, written only when debugEnabled is set.
 */
public class InfocLog {
    public static boolean debugEnabled = false;

    public static void log(String msg) {
        if (debugEnabled) {
            Log.d("Infoc", msg);
        }
    }

    public static void logException(Exception e) {
        if (debugEnabled) {
            Log.e("Infoc", "error", e);
        }
    }
}

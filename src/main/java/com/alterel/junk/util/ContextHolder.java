/*
 * Keeps one application context for code outside the engine; getContext returns null until init
 * runs, and the synchronized methods make the stored value visible across threads.
 */
package com.alterel.junk.util;

import android.content.Context;

/**
 * The application context for cloud rule code that runs apart from the engine.
 */
public class ContextHolder {
    private static Context context;

    public static synchronized void init(Context ctx) {
        // Only the application context is kept, so the static field does not hold an activity.
        context = ctx.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }
}

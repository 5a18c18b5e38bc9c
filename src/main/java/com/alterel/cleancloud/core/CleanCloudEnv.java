/*
 * A static holder: the field is volatile, so a context set on one thread is seen by readers on
 * others. getContext returns null before setContext runs.
 */
package com.alterel.cleancloud.core;

import android.content.Context;

/**
 * The application context the cloud lookups work in, handed over at start.
 */
public class CleanCloudEnv {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}

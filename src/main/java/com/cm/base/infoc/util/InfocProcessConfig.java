/*
 * Process-wide static settings written by init and read through synchronized getters, so values
 * set on one thread are seen on others. Before init the context is null and multiProcess is false.
 */
package com.cm.base.infoc.util;

import android.content.Context;

/**
 * Which process reports are collected in: in multi-process mode the main process collects them.
 */
public class InfocProcessConfig {
    private static Context context;
    private static boolean multiProcess = false;

    public static synchronized void init(Context ctx, boolean multi) {
        context = ctx;
        multiProcess = multi;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized boolean isMultiProcess() {
        return multiProcess;
    }
}

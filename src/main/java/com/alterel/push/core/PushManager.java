/*
 * Lazily created singleton whose state is guarded by its own monitor. init must run before start,
 * because start does nothing while context is null. start also does nothing outside the main
 * process or once the client is started, so repeated calls log only once.
 */
package com.alterel.push.core;

import android.content.Context;
import android.util.Log;

/**
 * The app's push client. The code names no push server, so nothing connects: init keeps the
 * process the app runs in and start marks the client started in the main process (the one named
 * after the package), where a push connection would live.
 */
public class PushManager {
    private static PushManager instance = null;

    private Context context = null;
    private boolean mainProcess = false;
    private boolean started = false;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public synchronized void init(Context ctx, String processName) {
        // Keeps the application context when there is one, so the singleton does not hold the
        // passed context itself.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // Compares the given process name with the package name; a null name counts as not the
        // main process.
        mainProcess = processName != null && processName.equals(context.getPackageName());
    }

    public synchronized void start(Context ctx) {
        if (context == null || !mainProcess || started) {
            return;
        }
        started = true;
        Log.i("PushManager", "push client started; no push server is configured");
    }

    public synchronized boolean isStarted() {
        return started;
    }
}

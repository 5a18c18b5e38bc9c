/*
 * Static entry point with no state: init posts a new DailyAntiyUpdateTask to the shared background
 * thread and returns at once, so the caller never waits for the check.
 */
package com.alterel.function.security.browser;

import com.alterel.function.security.antiy.DailyAntiyUpdateTask;
import com.alterel.worker.BackgroundThread;

/**
 * Sets up browser protection once network access is allowed: the protection reads the virus
 * library, so the daily library check runs on the background thread.
 */
public final class BrowserSecurityInit {

    /**
     * Private constructor: only the static init is meant to be called.
     */
    private BrowserSecurityInit() {
    }

    public static void init() {
        BackgroundThread.post(new DailyAntiyUpdateTask());
    }
}

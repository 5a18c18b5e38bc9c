/*
 * Lazy singleton that keeps the context from its first getInstance call in a static field. Later
 * calls return the same instance and their context argument is not used; start runs setup with the
 * stored context.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;

public class AccessibilityHelper {
    private static Context appContext;
    private static AccessibilityHelper instance;
    private boolean initialized = false;

    public void setListener(OnStandbyListener listener) {
    }

    private AccessibilityHelper(Context context) {
        AccessibilityHelper.appContext = context;
    }

    public static AccessibilityHelper getInstance(Context context) {
        if (instance == null && instance == null) {
            instance = new AccessibilityHelper(context);
        }

        return instance;
    }

    private void setup(Context context) {
    }

    public void start() {
        this.setup(appContext);
    }

    public void stop() {
    }
}

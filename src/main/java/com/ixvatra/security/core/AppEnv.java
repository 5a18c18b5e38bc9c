/*
 * Needs MoSecurityApplication.getInstance() to be non-null when called.
 */
package com.ixvatra.security.core;

/**
 * Facts about the running app.
 */
public class AppEnv {
    public static String getPackageName() {
        return MoSecurityApplication.getInstance().getPackageName();
    }
}

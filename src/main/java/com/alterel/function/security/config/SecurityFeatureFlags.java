/*
 * isEnabled returns false unconditionally, so callers always see the feature as off.
 */
package com.alterel.function.security.config;

public class SecurityFeatureFlags {
    private static int checkCount = 0;
    private static long lastCheckTime = 0L;

    public static boolean isEnabled() {
        return false;
    }
}

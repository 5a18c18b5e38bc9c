/*
 * Static readers that fix the config tag to 3 and pass section, key and default on to the
 * inherited CloudConfigRemoteReader lookups; the methods ending in Value behave exactly like the
 * plain ones.
 */
package com.alterel.junk.util;

import com.alterel.cloudconfig.CloudConfigRemoteReader;

/**
 * The junk engine's cloud settings, read by section and key through the cloud config service; the
 * caller's default when the service has no value.
 */
public class CloudConfig extends CloudConfigRemoteReader {
    private static final int TAG = 3;

    public static int getInt(String section, String key, int defValue) {
        // This two-string form resolves to the inherited overload that takes the tag first, not to
        // itself.
        return getInt(TAG, section, key, defValue);
    }

    public static int getIntValue(String section, String key, int defValue) {
        return getInt(TAG, section, key, defValue);
    }

    public static long getLong(String section, String key, long defValue) {
        return getLong(TAG, section, key, defValue);
    }

    public static boolean getBoolean(String section, String key, boolean defValue) {
        return getBoolean(TAG, section, key, defValue);
    }

    public static boolean getBooleanValue(String section, String key, boolean defValue) {
        return getBoolean(TAG, section, key, defValue);
    }
}

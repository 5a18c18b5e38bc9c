/*
 * Typed settings lookup keyed by a category and a key, for int, boolean, long and string values.
 */
package com.alterel.junk.provider;

/**
 * Settings by category and key, each with the caller's default.
 */
public interface PrefsStore {
    int getIntDefault(String category, String key, int defValue);

    boolean getBoolDefault(String category, String key, boolean defValue);

    long getLongValue(String category, String key, long value);

    String getStringDefault(String category, String key, String defValue);
}

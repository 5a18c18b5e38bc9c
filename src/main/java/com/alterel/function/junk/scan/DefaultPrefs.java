/*
 * Preference store with no backing storage: each getter ignores category and key and returns the
 * value the caller passed in, so callers always get back their own defaults.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.provider.PrefsStore;

final class DefaultPrefs implements PrefsStore {

    @Override
    public int getIntDefault(String category, String key, int defValue) {
        return defValue;
    }

    @Override
    public boolean getBoolDefault(String category, String key, boolean defValue) {
        return defValue;
    }

    @Override
    public long getLongValue(String category, String key, long value) {
        return value;
    }

    @Override
    public String getStringDefault(String category, String key, String defValue) {
        return defValue;
    }
}

/*
 * A single shared object that reads and writes strings in a private preferences file, reached
 * through AppContextHolder's context, and sends log lines to OpLog at debug level.
 */
package com.alterel.junk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.util.OpLog;

/**
 * The junk engine's small stored records (preferences file junk_cache_config), and its log.
 */
public class CacheConfig {
    private static final CacheConfig INSTANCE = new CacheConfig();

    public static CacheConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // The file is fetched on every call rather than kept, so AppContextHolder.init must have
        // run first.
        return AppContextHolder.getContext().getSharedPreferences("junk_cache_config", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a getString right afterwards already sees the
        // new value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void log(String tag, String message) {
        OpLog.debug(tag, message);
    }
}

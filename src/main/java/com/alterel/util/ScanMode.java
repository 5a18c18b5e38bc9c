/*
 * Forwards typed lookups by config id to an EngineConfig. When no config was given, every lookup
 * returns the caller's default.
 */
package com.alterel.util;

import com.alterel.junk.engine.EngineConfig;

/**
 * How a native indexed junk scan of FileUtil runs: it reads its switches and lists from the
 * engine's settings.
 */
public class ScanMode {

    private final EngineConfig config;

    public ScanMode(EngineConfig config) {
        this.config = config;
    }

    public boolean getBoolean(int configId, boolean defValue) {
        // With a null config, getBoolean(id, true) returns true and getBoolean(id, false) returns
        // false. The long and string getters behave the same way.
        return config == null ? defValue : config.getBoolean(configId, defValue);
    }

    public long getLong(int configId, long defValue) {
        return config == null ? defValue : config.getLong(configId, defValue);
    }

    public String getString(int configId, String defValue) {
        return config == null ? defValue : config.getString(configId, defValue);
    }
}

/*
 * Base engine config whose int and boolean lookups ignore key and config name and return the
 * caller's default; subclasses supply the remaining methods.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.engine.EngineConfig;

public abstract class AbstractDefaultConfig implements EngineConfig {
    @Override
    public int getInt(String keyname, String configName, int defValue) {
        return defValue;
    }

    @Override
    public boolean getBoolean(String keyname, String configName, boolean defValue) {
        return defValue;
    }
}

/*
 * Declares keyed reads of long and boolean values, each with a default, and keyed writes of them,
 * plus a Boolean query about the first standard clean.
 */
package com.alterel.junk.provider;

/**
 * Stored values of the junk engine.
 */
public interface StatusHandler {
    long getLong(String key, long def);

    Boolean isFirstCleanedJunkStandard();

    boolean getBoolean(String key, boolean defVal);

    void setBoolean(String key, boolean val);

    void setLong(String key, long val);
}

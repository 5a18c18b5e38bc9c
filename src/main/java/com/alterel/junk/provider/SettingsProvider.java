/*
 * Yes-or-no switches by rule, item or key, plus two long lookups, an event recorder that takes a
 * ScanMode, and a list of candidate strings.
 */
package com.alterel.junk.provider;

import com.alterel.util.ScanMode;

import java.util.ArrayList;

/**
 * Switches and root queries the engine asks about.
 */
public interface SettingsProvider {
    boolean isEnabledFor(String rule);

    boolean isSkipped(String item);

    boolean isFeatureOn();

    boolean isAllowed(String key);

    boolean isCheckEnabled();

    boolean isBlocked(String key);

    void recordEvent(String key, ScanMode mode);

    long getCoreLong(String key);

    ArrayList<String> listCandidates();

    long getLongDefault(String key);
}

/*
 * Builds per-language config key names by adding a lowercased language suffix.
 */
package com.alterel.cloudconfig;

/**
 * Names of cloud config keys that come in one version per language.
 */
public class CloudKeyHelper {
    /** The key of the language's version, e.g. "open_acc_dialog_desc_zh". */
    public static String buildLocaleKey(String key, String language) {
        // A null or empty language falls back to the plain key; key "k" with language "EN" gives
        // "k_en".
        if (language == null || language.length() == 0) {
            return key;
        }
        // Locale.US keeps the lowercasing the same whatever the device locale is, so a Turkish
        // default cannot change "I" into a dotless i.
        return key + "_" + language.toLowerCase(java.util.Locale.US);
    }
}

/*
 * Holds the keys of overridable server addresses, plus a lookup that prefers a system property
 * over the default the caller passes in.
 */
package com.alterel.function.security.config;

import android.text.TextUtils;

/**
 * Server addresses of the security area. Each is read from the system property named by its key,
 * with the code's own address as the default, so a test or the start command can point it at a
 * stand-in (for example on 127.0.0.1).
 */
public final class SecurityServerSettings {

    /** version.ini of the virus-library update. */
    public static final String ANTIY_VERSION_URL = "cmclean.security.antiy_version_url";

    private SecurityServerSettings() {
    }

    /**
     * An unset or empty property returns the default exactly as given, even when it is null; a set
     * property is returned trimmed.
     */
    public static String get(String key, String defaultValue) {
        String value = System.getProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value.trim();
    }
}

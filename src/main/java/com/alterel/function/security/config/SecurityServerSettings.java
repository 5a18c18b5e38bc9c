package com.alterel.function.security.config;

import android.text.TextUtils;

/**
 * Server addresses of the security area. Each is read from the system property named by its key,
 * with the code's own address as the default, so a test or the start command can point it at a
 * stand-in (for example on 127.0.0.1). A list is written comma-separated.
 */
public final class SecurityServerSettings {

    /** version.ini of the virus-library update. */
    public static final String ANTIY_VERSION_URL = "cmclean.security.antiy_version_url";
    /** Upload of security report records. */
    public static final String REPORT_UPLOAD_URL = "cmclean.security.report_upload_url";
    /** Cloud verdict query, first and second choice. */
    public static final String QUERY_URLS = "cmclean.security.query_urls";
    public static final String QUERY_ALTERNATE_URLS = "cmclean.security.query_alternate_urls";

    private SecurityServerSettings() {
    }

    public static String get(String key, String defaultValue) {
        String value = System.getProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value.trim();
    }

    public static String[] getList(String key, String[] defaultValue) {
        String value = System.getProperty(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String[] parts = value.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }
}

/*
 * Static configuration for residual lookups: the package-query database file name and four fixed
 * endpoint lists. Each list holds an https host followed by two plain-http fallbacks.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.CleanCloudSettings;

public class ResidualCloudConfig {
    private static final String PKGQUERY_DB_NAME = "pkgquery_hf_en_mini_1.1.3.db";

    public static String getPkgQueryDbName(CleanCloudSettings settings) {
        // The name is the same whether or not isOverseas is set.
        String name = PKGQUERY_DB_NAME;
        if (settings == null || !settings.isOverseas()) name = PKGQUERY_DB_NAME;

        return name;
    }

    /**
     * The A and B lists differ only in their two fallback hosts. The aps and adsn lists differ
     * only in the path.
     */
    static public final String[] apsUrlsA = {
        "https://query-service.example/aps",
        "http://203.0.113.1/aps",
        "http://203.0.113.2/aps"};

    static public final String[] apsUrlsB = {
        "https://query-service.example/aps",
        "http://203.0.113.3/aps",
        "http://203.0.113.4/aps"};

    static public final String[] adsUrlsA = {
        "https://query-service.example/adsn",
        "http://203.0.113.1/adsn",
        "http://203.0.113.2/adsn"};

    static public final String[] adsUrlsB = {
        "https://query-service.example/adsn",
        "http://203.0.113.3/adsn",
        "http://203.0.113.4/adsn"};

}

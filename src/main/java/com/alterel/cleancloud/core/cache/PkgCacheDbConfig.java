/*
 * Gives the file name of the app cache rule database. The settings are not consulted, so every
 * caller gets the same name.
 */
package com.alterel.cleancloud.core.cache;

import com.alterel.cleancloud.CleanCloudSettings;

/**
 * File name of the app cache rule database in the files directory.
 */
public class PkgCacheDbConfig {
    private static final String DB_NAME = "cachequery_hf_en_mini.db";

    public static String getDbName(CleanCloudSettings settings) {
        return DB_NAME;
    }
}

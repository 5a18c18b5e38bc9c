/*
 * Supplies the settings, database file name and cache name for a simple-query cache; subclasses
 * provide these, while the table name is the same for all.
 */
package com.alterel.cleancloud.core.simplequery;

import com.alterel.cleancloud.CleanCloudSettings;

public abstract class SimpleQueryConfig {

    public static final String getTableName() {
        return "pkgquery";
    }

    public abstract CleanCloudSettings getConfig();

    public abstract String getDbName();

    public abstract String getCacheName();
}

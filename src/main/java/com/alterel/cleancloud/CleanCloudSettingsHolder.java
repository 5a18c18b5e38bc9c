/*
 * All members are static and this class keeps no state of its own. setContext and setCloudSettings
 * pass their values on to CleanCloudEnv and ResidualConfig, and every factory reads them back at
 * the moment it is called. So both must be set before the first factory call, and a later
 * setCloudSettings reaches only objects made after it.
 */
package com.alterel.cleancloud;

import android.content.Context;

import com.alterel.cleancloud.core.CleanCloudEnv;
import com.alterel.cleancloud.core.ResidualConfig;
import com.alterel.cleancloud.core.residual.ResidualCleaner;

/**
 * Where the app hands the cloud lookups their context and settings (the database provider at
 * its start, the Application), and where the junk engine gets its lookup and report parts.
 */
public class CleanCloudSettingsHolder {

    /**
     * Does the same as setCloudSettings.
     */
    public static void init(CleanCloudSettings settings) {
        setCloudSettings(settings);
    }

    public static void setContext(Context context) {
        CleanCloudEnv.setContext(context);
    }

    public static void setCloudSettings(CleanCloudSettings settings) {
        ResidualConfig.setSettings(settings);
    }

    public static CloudProviderDelegate getProviderDelegate(Context context) {
        return new CloudProviderDelegate(context, ResidualConfig.getSettings());
    }

    /** A residual rule lookup whose results go to the callback. */
    public static ResidualCleanerApi createResidualCleaner(ResidualCleanerApi.Callback callback) {
        return new ResidualCleaner(CleanCloudEnv.getContext(), ResidualConfig.getSettings(), callback);
    }

    /**
     * Each factory call builds a new object; only getQueryConfig returns one shared instance.
     */
    public static CacheCloudQuery createCacheQuery() {
        return new CacheCloudQuery(CleanCloudEnv.getContext(), ResidualConfig.getSettings());
    }

    public static LocalSysCacheScanner getLocalScanner() {
        return new LocalSysCacheScanner(CleanCloudEnv.getContext(), ResidualConfig.getSettings());
    }

    public static CloudReporter getReporter() {
        return new CloudReporter(ResidualConfig.getSettings());
    }

    /** The scan's wishes the cloud queries follow (their timeout). */
    public static CloudQueryConfig getQueryConfig() {
        return CloudQueryConfig.getInstance();
    }
}

/*
 * A static holder: the field is volatile, so a value set at start is seen by worker threads.
 * getSettings returns null until setSettings runs.
 */
package com.alterel.cleancloud.core;

import com.alterel.cleancloud.CleanCloudSettings;

/**
 * The cloud settings the residual lookups work with, handed over at start.
 */
public class ResidualConfig {
    private static volatile CleanCloudSettings settings;

    public static CleanCloudSettings getSettings() {
        return settings;
    }

    public static void setSettings(CleanCloudSettings value) {
        settings = value;
    }
}

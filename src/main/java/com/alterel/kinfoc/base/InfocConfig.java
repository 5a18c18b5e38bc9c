/*
 * Process-wide, lazily created holder of the InfocEnvironment. setEnvironment replaces the
 * environment on the shared instance, and readers take it without synchronization.
 */
package com.alterel.kinfoc.base;

/**
 * Holds the reporting environment the app set and answers the identity questions from it.
 */
public class InfocConfig {
    private static InfocConfig instance = null;

    private InfocEnvironment environment = null;

    public static synchronized InfocConfig getInstance() {
        if (instance == null) {
            instance = new InfocConfig();
        }
        return instance;
    }

    public static void setEnvironment(InfocEnvironment environment) {
        getInstance().environment = environment;
    }

    public InfocEnvironment getEnvironment() {
        return environment;
    }

    /** The id reports and crash logs carry: the device's Android id, "" before an environment is set. */
    public String getUserId() {
        // Copied to a local first, so a concurrent setEnvironment cannot change it between the
        // null check and the call.
        InfocEnvironment env = environment;
        String id = env == null ? null : env.getAndroidId();
        return id == null ? "" : id;
    }
}

/*
 * Singleton that builds the displayed version from UpdateConfig's app and data versions.
 */
package com.ixvatra.security.update;

/**
 * The version shown to the user: the app's version name, with the rule data version once data has
 * been updated.
 */
public class UpdateVersionManager {
    private static UpdateVersionManager instance = null;

    public static synchronized UpdateVersionManager getInstance() {
        if (instance == null) {
            instance = new UpdateVersionManager();
        }
        return instance;
    }

    public String getVersionName() {
        UpdateConfig config = UpdateConfig.getInstance();
        String data = config.getDataVersion();
        String version = config.getVersionName();
        // Example: app version "X" with data version "Y" shows "X (Y)"; before the first data
        // update only "X" shows.
        return data == null || data.length() == 0 ? version : version + " (" + data + ")";
    }
}

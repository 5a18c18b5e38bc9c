/*
 * A single shared object that forwards each question to the SettingsProvider the app registered,
 * fetched anew from AppContextHolder on every call. isEnabled, isSupported and isReady all return
 * the same isFeatureOn value. Only isCacheFile and remove work without the provider: the first
 * checks the file ending, the second deletes through java.io.File.
 */
package com.alterel.junk.util;

import com.alterel.junk.provider.SettingsProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Access with root rights, as the app's SettingsProvider grants it: whether it is there, the
 * system's dalvik cache files, and the sizes of paths the app cannot read itself.
 */
public class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    private SettingsProvider provider() {
        // Not cached, so the provider is needed only at call time and a later init is picked up.
        return AppContextHolder.getSettingsProvider();
    }

    /**
     * Whether root access is there.
     */
    public boolean isEnabled() {
        return provider().isFeatureOn();
    }

    public boolean isSupported() {
        return provider().isFeatureOn();
    }

    public boolean isReady() {
        return provider().isFeatureOn();
    }

    /**
     * Whether the device is rooted, so data caches may be sized directly.
     */
    public boolean isAvailable() {
        return provider().isCheckEnabled();
    }

    /**
     * The dalvik cache files of the system.
     */
    public ArrayList<String> getCacheFiles() {
        return provider().listCandidates();
    }

    /**
     * Whether the entry of the dalvik cache is a compiled code file.
     */
    public boolean isCacheFile(String path) {
        // Case-sensitive: "a.DEX" does not match.
        return path.endsWith(".dex") || path.endsWith(".odex");
    }

    /**
     * Whether the package file or folder is there (its modify time, read with root rights, is set).
     */
    public boolean isPackageDir(String path) {
        // A value of 0 or below counts as absent.
        return provider().getCoreLong(path) > 0;
    }

    public long getSize(String path) {
        return provider().getLongDefault(path);
    }

    public long getPathSize(String path) {
        // getSize and getPathSize use different provider calls; this one returns the value that
        // isPackageDir tests.
        return provider().getCoreLong(path);
    }

    public boolean remove(String path) {
        // A plain File.delete, so a non-empty folder is not removed and the result is false.
        return new File(path).delete();
    }
}

/*
 * Holds the providers the app passes to init in static fields and forwards the engine's questions
 * to them, so engine code reaches the context, package list, settings and cloud address without
 * being handed them. init must run first: before it, getContext and the delegating calls throw
 * NullPointerException, while the plain getters return null. Several getters hand back the same
 * ScanConfig-supplied object under different names.
 */
package com.alterel.junk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alterel.cleancloud.ResidualRule;
import com.alterel.junk.bean.CustomCacheItem;
import com.alterel.junk.bean.PackageCleanResult;
import com.alterel.junk.engine.JunkScanEngine;
import com.alterel.junk.provider.CloudConfigStore;
import com.alterel.junk.provider.FilePathProvider;
import com.alterel.junk.provider.PathPolicy;
import com.alterel.junk.provider.PrefsStore;
import com.alterel.junk.provider.ScanConfig;
import com.alterel.junk.provider.SettingsProvider;
import com.alterel.junk.provider.StatusHandler;
import com.alterel.junk.provider.StatusReporter;
import com.alterel.junk.provider.SystemInfoProvider;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The junk engine's link to the app: the providers the app hands over once at start
 * (JunkManager.initOnce), and what the engine asks of them.
 */
public class AppContextHolder {
    /**
     * DEBUG is public and not final; init overwrites it with the config's debug setting.
     */
    public static boolean DEBUG = false;

    private static ScanConfig scanConfig;
    private static SystemInfoProvider systemInfo;
    private static StatusReporter statusReporter;
    private static StatusHandler statusHandler;
    private static PrefsStore prefsStore;
    private static SettingsProvider settingsProvider;
    private static CloudConfigStore cloudConfigStore;

    /**
     * config must not be null, because its isDebug is read here; the other providers are only
     * dereferenced when a getter uses them. The fields are plain statics, so init should finish
     * before other threads call in.
     */
    public static void init(ScanConfig config, SystemInfoProvider info, StatusReporter reporter,
                            StatusHandler handler, PrefsStore prefs, SettingsProvider settings,
                            CloudConfigStore cloudStore) {
        scanConfig = config;
        systemInfo = info;
        statusReporter = reporter;
        statusHandler = handler;
        prefsStore = prefs;
        settingsProvider = settings;
        cloudConfigStore = cloudStore;
        DEBUG = config.isDebug();
    }

    public static ScanConfig getScanConfig() {
        return scanConfig;
    }

    /**
     * Asks scanConfig on every call, so it follows whatever context that config returns.
     */
    public static Context getContext() {
        return scanConfig.getContext();
    }

    public static StatusReporter getStatusReporter() {
        return statusReporter;
    }

    public static StatusHandler getStatusHandler() {
        return statusHandler;
    }

    public static PrefsStore getPrefsStore() {
        return prefsStore;
    }

    public static SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public static List<PackageInfo> getInstalledPackages() {
        return scanConfig.getInstalledPackages();
    }

    public static String getAppName(String packageName, PackageInfo packageInfo) {
        return scanConfig.getAppLabel(packageName, packageInfo);
    }

    public static boolean hasPermission(String permission) {
        // The result is true only for PERMISSION_GRANTED; checkCallingOrSelfPermission also counts
        // a permission held by the calling process.
        return getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCnVersion() {
        return systemInfo.isCnVersion();
    }

    public static boolean isChinese() {
        String language = scanConfig.getLanguage();
        // Locale.US keeps the lower-casing free of the device locale. For example, "zh-CN" and
        // "ZH_TW" give true, while "en" and null give false.
        return language != null && language.toLowerCase(Locale.US).startsWith("zh");
    }

    public static int getMaxThreads() {
        return systemInfo.getMaxThreads();
    }

    public static int getProcessFlags() {
        return systemInfo.getProcessFlags();
    }

    public static String getUploadUrl() {
        return cloudConfigStore.getUploadUrl();
    }

    public static String getCacheDir() {
        return getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * The user's ignore list: tags and paths not to report.
     */
    public static FilePathProvider getIgnoreFilter() {
        return scanConfig.getFilePathProvider();
    }

    /**
     * getIgnoreFilter, this call and getRecordStore all return scanConfig.getFilePathProvider(),
     * so callers share one provider.
     */
    public static FilePathProvider getJunkIgnoreProvider() {
        return scanConfig.getFilePathProvider();
    }

    public static FilePathProvider getRecordStore() {
        return scanConfig.getFilePathProvider();
    }

    /**
     * The rules that tell which found paths must be kept.
     */
    public static PathPolicy getPathFilter() {
        return scanConfig.getPathPolicy();
    }

    /**
     * The installed packages the residual cloud knows, whose folders are not leftovers.
     */
    public static ResidualRule getInstalledPackageCache() {
        return scanConfig.createResidualRule();
    }

    public static Map<String, List<CustomCacheItem>> getCustomItemMap() {
        return scanConfig.getResultMarkers();
    }

    public static List<String> getStoragePaths() {
        // A new lister is made per call, and it rebuilds the list from the environment and the
        // context each time.
        return new DateFormatType().getStoragePaths();
    }

    /**
     * Hands the per-package clean results found on the given storages to the app.
     */
    public static void saveResults(List<String> storagePaths, Collection<PackageCleanResult> results) {
        scanConfig.onPackagesCleaned(getContext(), results);
    }

    /**
     * Re-reads the app's data before a scan.
     */
    public static void refresh() {
        scanConfig.prepare();
    }

    /**
     * Makes sure the local rule data files are there before the cloud is asked.
     */
    public static void initCloudQuery() {
        scanConfig.checkDataFiles();
    }

    /**
     * Drops the engine's cached scan results.
     */
    public static void clearJunk() {
        JunkScanEngine.clearCachedResults();
    }
}

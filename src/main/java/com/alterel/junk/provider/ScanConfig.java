/*
 * Everything the engine asks of the app. It covers the environment (context, SDK level, external
 * directory, language, app version) and providers for file paths, path policy and residual rules.
 * It also holds yes-or-no checks on paths and items, text lookups, the installed package list, and
 * hooks that take cleaned-package results and key-value reports.
 */
package com.alterel.junk.provider;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alterel.cleancloud.ResidualRule;
import com.alterel.junk.bean.CustomCacheItem;
import com.alterel.junk.bean.PackageCleanResult;
import com.alterel.junk.model.LocalPathEntry;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What the junk engine needs from the app: its context, settings, rule data and reports.
 */
public interface ScanConfig {
    Context getContext();

    int getSdkInt();

    /**
     * Takes the per-package results of a clean together with a context.
     */
    void onPackagesCleaned(Context context, Collection<PackageCleanResult> packageCleanResults);

    File getExternalDir();

    void prepare();

    String getAppLabel(String packageName, PackageInfo packageInfo);

    boolean isDebug();

    String getLanguage();

    FilePathProvider getFilePathProvider();

    void cleanup();

    int getAppVersionCode();

    PathPolicy getPathPolicy();

    ResidualRule createResidualRule();

    void checkDataFiles();

    /**
     * Answers yes or no for a type, flag, string value and extra int.
     */
    boolean checkItem(int type, int flag, String value, int extra);

    boolean isFiltered(String path);

    /**
     * The rows of the local path list (table localpathlist).
     */
    List<LocalPathEntry> getLocalPathList();

    /**
     * Lists of custom cache items, each under a string key.
     */
    Map<String, List<CustomCacheItem>> getResultMarkers();

    String getText(String first, String second, String third, int type, String fourth);

    String getShortText(String first, String second, int type, String third);

    void setIgnoreList(List<String> list);

    List<PackageInfo> getInstalledPackages();

    void flush();

    String getExtraInfo();

    boolean reportData(String key, String value);

    boolean canAccessStorage(String path);
}

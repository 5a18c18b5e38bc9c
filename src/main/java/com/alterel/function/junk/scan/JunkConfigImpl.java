/*
 * Supplies the junk scan engine with its environment: app context, SDK level, storage directory,
 * language, version code and installed packages come from app-wide helpers, while the path policy,
 * file path provider and local path list come from JunkManager. Several hooks (cleaned-package
 * results, prepare, cleanup, flush, ignore list) do nothing, and the label and text getters return
 * empty strings, so the engine gets no display text from here. Local path checks and data reports
 * go through singletons, and storage access depends on one permission.
 */
package com.alterel.function.junk.scan;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alterel.cleancloud.ResidualRule;
import com.alterel.junk.provider.FilePathProvider;
import com.alterel.junk.provider.PathPolicy;
import com.alterel.junk.provider.ScanConfig;
import com.alterel.junk.bean.PackageCleanResult;
import com.alterel.junk.bean.CustomCacheItem;
import com.alterel.junk.model.LocalPathEntry;
import com.alterel.junk.cache.LocalPathList;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.util.ActivityStatHelper;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.PackageInfoCache;
import com.alterel.util.PermissionUtils;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.UpdateFileUtils;

import common.build.BuildFlags;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;

final class JunkConfigImpl implements ScanConfig {
    public JunkConfigImpl() {
        super();
    }

    @Override
    public Context getContext() {
        return ActivityStatHelper.getAppContext();
    }


    @Override
    public int getSdkInt() {
        return DeviceUtils2.getSdkInt();
    }


    @Override
    public void onPackagesCleaned(Context context, Collection<PackageCleanResult> packageCleanResults) {

    }


    /**
     * The directory comes from the application singleton, so this depends on that instance being
     * available.
     */
    @Override
    public File getExternalDir() {
        return MoSecurityApplication.getInstance().getExternalDir();
    }


    @Override
    public void prepare() {

    }


    /**
     * Returns an empty label for every package, whatever packageInfo holds.
     */
    @Override
    public String getAppLabel(String packageName, PackageInfo packageInfo) {
        return "";
    }


    @Override
    public boolean isDebug() {
        return BuildFlags.isDebugBuild();
    }


    @Override
    public String getLanguage() {
        return ActivityStatHelper.getLanguage();
    }


    /**
     * Provider and policy are fetched from JunkManager on each call rather than kept in this
     * object.
     */
    @Override
    public FilePathProvider getFilePathProvider() {
        return JunkManager.getFilePathProvider();
    }


    @Override
    public void cleanup() {
    }


    @Override
    public int getAppVersionCode() {
        return ActivityStatHelper.getAppVersionCode();
    }


    @Override
    public PathPolicy getPathPolicy() {
        return JunkManager.getPathPolicy();
    }

    @Override
    public ResidualRule createResidualRule() {
        // Each call builds a new adapter with its own WhitelistPrefs.
        return new CloudQueryAdapter(this);
    }


    @Override
    public void checkDataFiles() {
        UpdateFileUtils.checkDataFiles();
    }


    @Override
    public boolean checkItem(int type, int flag, String value, int extra) {
        boolean result = false;
        // Any exception from the local path list is printed and the result stays false, so a
        // failed lookup counts as a non-match instead of stopping the scan.
        try {
            result = LocalPathList.getInstance().checkItem(type, flag, value, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * No path is filtered out at this level.
     */
    @Override
    public boolean isFiltered(String path) {
        return false;
    }


    @Override
    public List<LocalPathEntry> getLocalPathList() {
        return JunkManager.loadLocalPathList();
    }


    /**
     * Returns null rather than an empty map, so there are no result markers.
     */
    @Override
    public Map<String, List<CustomCacheItem>> getResultMarkers() {
        return null;
    }


    @Override
    public String getText(String first, String second, String third, int type, String fourth) {
        return "";
    }


    @Override
    public String getShortText(String first, String second, int type, String third) {
        return "";
    }


    @Override
    public void setIgnoreList(List<String> list) {
    }


    @Override
    public List<PackageInfo> getInstalledPackages() {
        return PackageInfoCache.getInstance().getAllPackages();
    }


    @Override
    public void flush() {
    }


    @Override
    public String getExtraInfo() {
        return "";
    }


    @Override
    public boolean reportData(String key, String value) {
        return InfocReporter.getInstance().report(key, value);
    }


    @Override
    public boolean canAccessStorage(String path) {

        // The path argument is ignored: every path gets the same answer, based only on whether the
        // app holds WRITE_EXTERNAL_STORAGE.
        return PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}

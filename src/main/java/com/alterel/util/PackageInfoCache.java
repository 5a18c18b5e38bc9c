/*
 * Holds the process-wide entry point for listing installed packages, created eagerly and choosing
 * at construction, from AppFlags, between a source that queries every time and one that caches.
 * Callers get raw, filtered or name-keyed results from that source. init must run for the cached
 * source to register its listeners and load in the background, though a query made before it still
 * fills the cache on demand.
 */
package com.alterel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixvatra.security.support.AppFlags;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageInfoCache {
    private static PackageInfoCache instance = new PackageInfoCache();

    Context context = MoSecurityApplication.getInstance().getApplicationContext();
    private DirectPackageSource source = null;

    private PackageInfoCache() {
        if (AppFlags.useDirectPackageQuery()) {
            source = new DirectPackageSource(this);
        } else {
            source = new CachedPackageSource(this);
        }
    }

    public static PackageInfoCache getInstance() {
        return instance;
    }

    public List<PackageInfo> getAllPackages() {
        return source.queryAll();
    }

    public Map<String, PackageInfo> getPackageMap() {
        List<PackageInfo> packages = getFilteredPackages();
        // Returns null, not an empty map, when there are no filtered packages; null entries and
        // blank names are skipped, and a repeated name keeps the last entry.
        if (packages == null || packages.isEmpty()) {
            return null;
        }
        Map<String, PackageInfo> map = new HashMap<String, PackageInfo>(packages.size());
        for (PackageInfo packageInfo : packages) {
            if (null == packageInfo) {
                continue;
            }

            String pkgName = packageInfo.packageName;
            if (TextUtils.isEmpty(pkgName)) {
                continue;
            }

            map.put(pkgName, packageInfo);
        }

        return map;
    }

    public List<PackageInfo> getFilteredPackages() {
        return source.queryFiltered();
    }

    final List<PackageInfo> queryInstalledPackages(PackageManager pm,
                                                            int flags) {
        List<PackageInfo> list = null;
        // Any exception from the package manager is swallowed and reported as null, which the
        // sources treat as not loaded.
        try {
            list = pm.getInstalledPackages(flags);
        } catch (Exception e) {
        }
        return list;
    }

    public void init() {
        source.startLoading();
    }
}

/*
 * Runnable posted by PackageSizeScheduler. It resolves the size method and the storage totals
 * once, then requests sizes for every installed package with a non-empty name. Each request
 * reports on its own through its observer.
 */
package com.alterel.function.stats;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alterel.function.storage.StorageInfo;
import com.alterel.function.storage.StorageInfoHelper;
import com.alterel.util.PackageInfoCache;
import com.alterel.util.PackageUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 功能描述：应用占用空间统计。
 */
final class PackageSizeTask implements Runnable {

    @Override
    public void run() {
        Method getPkgSzMethod = null;
        PackageManager pkgMgr;
        try {
            // The reflective lookup is done once per run and reused for every package. If it
            // fails, the whole scan returns early.
            getPkgSzMethod = PackageManager.class.getMethod("getPackageSizeInfo",
                    String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (getPkgSzMethod == null)
            return;

        pkgMgr = PackageUtils.getPackageManager();
        if (pkgMgr == null)
            return;

        // These stay 0 when storage info is unavailable, so the reports then show 0 MB.
        long external_total = 0;
        long external_avail = 0;

        StorageInfo fs = StorageInfoHelper.getStorageInfo();
        if (fs != null) {
            external_avail = fs.availableSize;
            external_total = fs.totalSize;
        }

        List<PackageInfo> allPacks = PackageInfoCache.getInstance().getAllPackages();
        if (allPacks == null) {
            return;
        }

        for (PackageInfo info : allPacks) {
            if (info == null) {
                continue;
            }

            String pkgName = info.packageName;
            if (TextUtils.isEmpty(pkgName)) {
                // invalid package name.
                continue;
            }

            // The count is allPacks.size(), which includes the null and empty-name entries skipped
            // above. It can therefore exceed the number of requests actually made.
            PackageSizeScheduler.queryPackageSize(
                    getPkgSzMethod,
                    pkgMgr,
                    pkgName,
                    external_total,
                    external_avail,
                    allPacks.size());
        }
    }
}

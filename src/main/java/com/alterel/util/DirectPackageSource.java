/*
 * Serves package queries straight from the package manager on every call, with no caching.
 * CachedPackageSource extends and overrides it; startLoading and removePackage do nothing here
 * because there is no state to fill or patch.
 */
package com.alterel.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

class DirectPackageSource {
    PackageManager packageManager;
    final PackageInfoCache owner;

    DirectPackageSource(PackageInfoCache owner) {
        this.owner = owner;
        packageManager = owner.context.getPackageManager();
    }

    public List<PackageInfo> queryAll() {
        return owner.queryInstalledPackages(packageManager,0);
    }

    public List<PackageInfo> queryFiltered() {
        // A failed query from the owner comes back null and is passed on as null, not as an empty
        // list.
        List<PackageInfo> list = owner.queryInstalledPackages(packageManager,0);
        if (null == list) {
            return null;
        }

        List<PackageInfo> res = new ArrayList<PackageInfo>();
        for (PackageInfo info : list) {
            if (ActivityStatHelper.isIncludedApp(info.applicationInfo)) {
                res.add(info);
            }
        }
        return res;
    }

    public void startLoading() {

    }

    public void removePackage(String packageName) {
    }

}

package com.alterel.function.boost.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

import android.util.ArraySet;

/**
 * Collects, once at construction, the package names of every activity that answers the launcher
 * home intent, then answers whether a given package is one of them.
 */
public class HomePackageFilter {
    private ArraySet<String> homePackages = new ArraySet<>();

    public HomePackageFilter(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent getHome = new Intent("android.intent.action.MAIN");
        getHome.addCategory("android.intent.category.HOME");
        List<ResolveInfo> homes = null;
        try {
            // A NoSuchFieldError from the lookup is swallowed, which leaves the set empty, so
            // isHomePackage then returns false for every package.
            homes = packageManager.queryIntentActivities(getHome, 0);
        } catch (NoSuchFieldError e) {
        }
        if (homes != null && homes.size() > 0) {
            for (ResolveInfo resolveInfo : homes) {
                // Entries without activity info or with an empty package name are skipped, and a
                // package with several home activities is stored once.
                if (!(resolveInfo.activityInfo == null || TextUtils.isEmpty(resolveInfo.activityInfo.packageName) || this.homePackages.contains(resolveInfo.activityInfo.packageName))) {
                    this.homePackages.add(resolveInfo.activityInfo.packageName);
                }
            }
        }
    }

    public boolean isHomePackage(String packageName) {
        // Exact string match; a null name returns false because no null is ever added.
        return this.homePackages.contains(packageName);
    }
}

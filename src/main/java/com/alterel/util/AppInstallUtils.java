/*
 * Asks the PackageManager about a package by name and answers false instead of throwing when it is
 * missing or the query fails.
 */
package com.alterel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Whether a package is installed, and whether it is enabled.
 */
public class AppInstallUtils {

    public static boolean isInstalled(PackageManager pm, String pkgName) {
        // A null manager or name answers false without a query.
        if (pm == null || pkgName == null) {
            return false;
        }
        try {
            return pm.getPackageInfo(pkgName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isEnabled(Context context, String pkgName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
            // A package that is not installed throws, lands in the catch and reads as not enabled.
            return info.enabled;
        } catch (Exception e) {
            return false;
        }
    }
}

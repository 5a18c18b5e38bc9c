/*
 * Static helpers that read the app's package name and version code and pick its storage
 * directories through the application singleton. getCachePath builds on getDataPath. getDataPath
 * prefers the app's external files directory, falls back to a folder named by UpdateConfig under
 * shared external storage, and creates whichever directory it chose. When getDataPath yields an
 * empty or null path, getCachePath uses the internal cache directory. The multi-core flag is
 * computed once, when the class loads.
 */
package com.ixvatra.security.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.ixvatra.security.update.UpdateChecker;
import com.ixvatra.security.update.UpdateConfig;

import java.io.File;

public class AppPaths {
    /**
     * Evaluated once during class initialisation, so later reads never probe sysfs again.
     */
    public static boolean isMultiCore = isMultiCoreDevice();

    public static String getPackageName2(Context context) {
        return new ComponentName(context, context.getClass()).getPackageName();
    }

    public static String getAppPackageName() {
        MoSecurityApplication context = MoSecurityApplication.getInstance();
        return new ComponentName(context, context.getClass()).getPackageName();
    }

    /**
     * Returns -1 when the package lookup throws, so callers must treat a negative value as
     * unknown.
     */
    public static int getVersionCode(Context context) {
        ComponentName componentName = new ComponentName(context, context.getClass());
        int versionCode = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(componentName.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception ex) {

        }
        return versionCode;
    }

    public static String getVersionName() {
        return "7.0.0";
    }

    public static String getCachePath() {
        String path = getDataPath();
        if (TextUtils.isEmpty(path)) {
            File cacheDir = MoSecurityApplication.getInstance().getCacheDir();
            if (cacheDir != null) {
                path = cacheDir.getAbsolutePath();
            } else {
                path = null;
            }
        }
        return path;
    }

    /**
     * getInstance may still be null, and getExternalDir may return null; both cases leave
     * externalDir null so the fallback below is used.
     */
    public static String getDataPath() {
        String dataPath = null;

        File externalDir = null;
        try {
            externalDir = MoSecurityApplication.getInstance().getExternalDir();
        } catch (NullPointerException e) {
            externalDir = null;
        }
        if (externalDir != null && externalDir.exists()) {
            dataPath = externalDir.getAbsolutePath();
        }

        // The fallback is the UpdateConfig directory name placed under the shared external storage
        // root.
        if (dataPath == null && Environment.getExternalStorageDirectory() != null) {
            dataPath = new File(Environment.getExternalStorageDirectory(), UpdateConfig.getInstance().getDirName()).getAbsolutePath();
        }

        try {
            File uifile =  new File(dataPath + "/");
            uifile.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataPath;
    }

    /**
     * The presence of a second CPU directory under sysfs is taken to mean the device has more than
     * one core.
     */
    private static boolean isMultiCoreDevice() {
        boolean b = new File("/sys/devices/system/cpu/cpu1").isDirectory();
        return b;
    }

    public static boolean shouldSkipUpdate() {
        return !UpdateChecker.isUpdateAllowed();
    }
}

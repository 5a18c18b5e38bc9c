/*
 * Decides whether the app holds usage access, and whether a numbered permission type is granted,
 * using a different check on certain device models. Whether the device is one of those models is
 * worked out once and cached in a static field. On those models, usage access is judged by whether
 * usage stats come back; on others, by the app-ops mode.
 */
package com.alterel.commonpermissions.permission;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * func：权限帮助类，区分一些特殊设备
 */

public class PermissionHelper {
    /**
     * Entries are matched against the lowercased Build.MODEL, so they must be written in
     * lowercase.
     */
    private static final HashSet<String> sSonyM4List = new HashSet<String>(
            Arrays.asList("e2303", "e2306", "e2353", "e2312", "e2333", "e2363"));
    private static final int DEVICE_NO_PROMBLEM = 1;
    private static final int DEVICE_PROBLEM = 2;
    private static final int DEVICE_NONE = 0;
    /**
     * Cache with three states: DEVICE_NONE until first computed, then DEVICE_PROBLEM or
     * DEVICE_NO_PROMBLEM for the life of the process.
     */
    private static int mIsProblemDevice = DEVICE_NONE;

    public static boolean isProblemDevice() {
        if (DEVICE_NONE != mIsProblemDevice) {
            return DEVICE_PROBLEM == mIsProblemDevice;
        }

        mIsProblemDevice = (isSonyM4() || isCoolpad())?
                DEVICE_PROBLEM : DEVICE_NO_PROMBLEM;
        return DEVICE_PROBLEM == mIsProblemDevice;
    }

    private static boolean isSonyM4() {
        String device = android.os.Build.MODEL.toLowerCase();
        return sSonyM4List.contains(device);
    }

    private static boolean isCoolpad(){
        String device = android.os.Build.MODEL.toLowerCase();
        return device.contains("coolpad");
    }

    public static boolean isAppUsagePermissionGranted(final Context context) {
        // UsageStatsManager does not exist below API 21, so the permission is reported as granted
        // there.
        if(Build.VERSION.SDK_INT < 21) {
            return true;
        }
        if(null == context) {
            return false;
        }
        if(isProblemDevice()) {
            // Queries stats from now minus uptime, a point near boot, up to now. Any non-null list
            // counts as granted unless it is the very Collections.emptyList instance, since the
            // comparison is by identity.
            long ts = System.currentTimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager)
                    context.getSystemService(Context.USAGE_STATS_SERVICE);
            List<UsageStats> statsList = usageStatsManager
                    .queryUsageStats(UsageStatsManager.INTERVAL_BEST, ts - SystemClock.uptimeMillis(), ts);
            return ((null != statsList) && ((Object) statsList != Collections.emptyList()))? true : false;
        }

        // Granted only when the app-ops mode for GET_USAGE_STATS is MODE_ALLOWED; MODE_DEFAULT or
        // any other mode gives false.
        final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        final int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());

        return (mode == AppOpsManager.MODE_ALLOWED)? true: false;
    }

    /**
     * Type 1 checks storage and type 2 checks usage access; any other value returns false.
     */
    public static boolean checkPermissionStatus(final FragmentActivity activity, final int permissionType) {
        if(1 == permissionType) {
            return PermissionInstance.getInstance().isStoragePermission(activity);
        } else if(2 == permissionType) {
            return PermissionInstance.getInstance().isAppUsagePermissionGranted(activity);
        }
        return false;
    }

}

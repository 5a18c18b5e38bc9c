/*
 * Answers device and build questions for the rest of the app. Preinstalled copies, found through
 * OemChecker, get no updates and start with the reminder, cache cleaning and install monitor off.
 * Low-memory detection decides whether the high threshold is offered. check() only hands the
 * startup restore of data files to UpdateFileUtils.
 */
package com.ixvatra.security.update;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * What this device and build allow: updates (not on preinstalled copies), the defaults that
 * change on low-memory devices and on preinstalled copies, and the startup check of the data
 * files.
 */
public class UpdateChecker {
    /** Below this much RAM a device counts as low-memory. */
    private static final long LOW_MEMORY_BYTES = 512L * 1024 * 1024;

    /** Startup check: the update's data files are put in place. */
    public static void check() {
        UpdateFileUtils.checkDataFiles();
    }

    public static boolean isUpdateAllowed() {
        return !OemChecker.isOemBuild();
    }

    public static boolean canUpdate() {
        return isUpdateAllowed();
    }

    public static boolean isLowMemoryDevice() {
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        // Without the application object no service can be looked up, so the device counts as not
        // low-memory.
        if (app == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // From API 19 the system's own low-RAM flag decides first; when it is not set, the
        // total-memory test below still runs.
        if (Build.VERSION.SDK_INT >= 19 && am.isLowRamDevice()) {
            return true;
        }
        // MemoryInfo.totalMem exists from API 16, and earlier releases always answer false. The
        // limit is 536,870,912 bytes, so a device reporting 480 MiB counts as low-memory and one
        // reporting 1 GiB does not; a zero (unreported) total never counts.
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem > 0 && info.totalMem < LOW_MEMORY_BYTES;
        }
        return false;
    }

    /** The 95% memory threshold is offered where it is the default, on low-memory devices. */
    public static boolean isHighThresholdAllowed() {
        return isLowMemoryDevice();
    }

    /** A preinstalled copy starts with the memory reminder off. */
    public static boolean isReminderSuppressed() {
        return OemChecker.isOemBuild();
    }

    /** A preinstalled copy starts with cache cleaning off. */
    public static boolean isCleanCacheDisabledDefault() {
        return OemChecker.isOemBuild();
    }

    /** A preinstalled copy starts with the install monitor off. */
    public static boolean isSecurityInstallMonitorSuppressed() {
        return OemChecker.isOemBuild();
    }

    /** Version, data version and device, for the about screen's build dialog. */
    public static String getBuildInfo() {
        UpdateConfig config = UpdateConfig.getInstance();
        // Gives one line of the form "ver = <name> , data = <data version> , oem = false , device
        // = <model>/<sdk>"; the data part is empty before the first data update.
        return "ver = " + config.getVersionName() + " , data = " + config.getDataVersion()
                + " , oem = " + OemChecker.isOemBuild() + " , device = " + Build.MODEL + "/" + Build.VERSION.SDK_INT;
    }
}

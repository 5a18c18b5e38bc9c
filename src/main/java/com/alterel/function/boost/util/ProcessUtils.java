/*
 * Every call looks up the ActivityManager from the application context anew. Nothing happens when
 * the package name is empty or the manager is missing. forceStop reaches forceStopPackage, which
 * is not in the public SDK, by reflection, and any failure there falls back to a background kill.
 * needForceStop scans running services so a caller can choose between the two kinds of stop.
 */
package com.alterel.function.boost.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ixvatra.security.core.MoSecurityApplication;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Stops apps: killPackage ends an app's background processes; forceStop stops the whole app where
 * the system allows it (otherwise it falls back to killPackage).
 */
public class ProcessUtils {

    private static ActivityManager activityManager() {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static void killPackage(String pkgName) {
        // A null or empty name returns before any system call.
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        ActivityManager am = activityManager();
        if (am != null) {
            am.killBackgroundProcesses(pkgName);
        }
    }

    public static void forceStop(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        ActivityManager am = activityManager();
        if (am == null) {
            return;
        }
        try {
            // The method is looked up by name at run time on every call. Any Throwable, including
            // a missing method or a refused permission, lands in the catch below.
            Method m = ActivityManager.class.getMethod("forceStopPackage", String.class);
            m.invoke(am, pkgName);
        } catch (Throwable e) {
            // not allowed for this app: end what can be ended
            am.killBackgroundProcesses(pkgName);
        }
    }

    /** True when the app runs a service, which a background kill would let it restart. */
    public static boolean needForceStop(String pkgName) {
        ActivityManager am = activityManager();
        if (am == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        // At most 256 running services are returned, so a matching service beyond that limit is
        // missed and the result is false.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(256);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Null entries are skipped, and the package of the service's component is compared
                // rather than the process name.
                if (info != null && info.service != null && pkgName.equals(info.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}

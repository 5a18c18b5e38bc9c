/*
 * Checks, from the application context, whether the system offers accessibility settings and
 * whether this app's accessibility service is turned on. isAccessibilityServiceEnabled first asks
 * AccessibilityManager and, if that finds nothing, falls back to parsing the secure settings list
 * in isServiceEnabledInSettings.
 */
package com.alterel.function.power.acc.client;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.alterel.function.power.acc.service.AccessibilityKillService;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.List;

public class AccessibilityHelper {

    public static boolean isAccessibilityAvailable() {
        // Only API levels above 14 count; on those, accessibility is available when some activity
        // resolves the accessibility-settings intent.
        if (Build.VERSION.SDK_INT > 14) {
            Intent accIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            Context appContext = MoSecurityApplication.getInstance().getApplicationContext();
            // MATCH_DEFAULT_ONLY limits resolution to activities that accept the default category.
            ResolveInfo info = appContext.getPackageManager().resolveActivity(accIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(14)
    public static boolean isAccessibilityServiceEnabled() {
        Context appContext = MoSecurityApplication.getInstance().getApplicationContext();
        boolean isEnabled = false;
        // Below API 15 the manager is skipped and the result comes from the settings list alone.
        if (Build.VERSION.SDK_INT > 14) {
            AccessibilityManager accMan = (AccessibilityManager) appContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accMan != null) {
                List<AccessibilityServiceInfo> resInfoList = accMan.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
                if (resInfoList != null && !resInfoList.isEmpty()) {
                    for (AccessibilityServiceInfo resInfo : resInfoList) {
                        // Any enabled generic-feedback service from this app's package counts,
                        // whatever its class; the settings fallback instead requires the exact
                        // AccessibilityKillService class.
                        if (resInfo.getResolveInfo() != null && resInfo.getResolveInfo().serviceInfo != null &&
                                resInfo.getResolveInfo().serviceInfo.packageName != null && !TextUtils.isEmpty(resInfo.getResolveInfo().serviceInfo.packageName)
                                && appContext.getPackageName().equals(resInfo.getResolveInfo().serviceInfo.packageName)) {
                            isEnabled = true;
                            break;
                        }
                    }
                }
            }
        }
        // fall back to the secure settings list when the manager does not report the service
        if (!isEnabled) {
            return isServiceEnabledInSettings();
        }
        return isEnabled;
    }

    private static boolean isServiceEnabledInSettings() {
        Context appContext = MoSecurityApplication.getInstance().getApplicationContext();
        String enabledServices = Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null or empty setting returns false without splitting.
        if (!TextUtils.isEmpty(enabledServices)) {
            String pkgName = appContext.getPackageName();
            String mClassPath = AccessibilityKillService.class.getName();
            // The setting holds component names joined by ':', so "p.q/p.q.S:x.y/x.y.T" splits
            // into two entries, each unflattened and matched on both package and class name.
            String[] serviceNames = enabledServices.split(":");
            if (serviceNames != null && serviceNames.length > 0) {
                for (String item : serviceNames) {
                    if (!TextUtils.isEmpty(item)) {
                        // Entries that do not unflatten to a ComponentName come back as null and
                        // are skipped rather than failing the check.
                        ComponentName cn = ComponentName.unflattenFromString(item);
                        if (cn != null) {
                            String itemPackage = cn.getPackageName();
                            String itemClass = cn.getClassName();
                            if (pkgName.equals(itemPackage) && mClassPath.equals(itemClass)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}

/*
 * Answers false for an empty name, for this app's own package, for system apps and for any name
 * the package manager cannot resolve. Only a found app without the system flag gives true.
 */
package com.alterel.function.boost.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Tells whether an app may be stopped without asking: an installed app the user added (not part
 * of the system) and not this app.
 */
public class SafeAppUtils {

    public static boolean isSafe(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        if (pkgName.equals(context.getPackageName())) {
            return false;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
            // Updated system apps keep FLAG_SYSTEM, so they also count as not safe.
            return (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}

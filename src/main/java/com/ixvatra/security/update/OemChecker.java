/*
 * Tells whether the app is a system-image copy, from the FLAG_SYSTEM bit of its ApplicationInfo,
 * and so whether its own notifications may show.
 */
package com.ixvatra.security.update;

import android.content.pm.ApplicationInfo;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Whether this copy was preinstalled by a phone maker (an app on the system image), where the app
 * holds back on its own notifications.
 */
public class OemChecker {
    public static boolean isOemBuild() {
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        // Before the application object exists, the copy counts as not preinstalled.
        if (app == null) {
            return false;
        }
        ApplicationInfo info = app.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** On a preinstalled copy the app's own notifications are off unless the maker allowed them. */
    public static boolean isFreeNotifyAllowed() {
        // A copy that is not preinstalled always passes; a preinstalled one passes only when the
        // system property parses as true, in any case.
        return !isOemBuild() || Boolean.parseBoolean(System.getProperty("cmclean.oem.free_notify", "false"));
    }
}

/*
 * Collects the package names that a cleaner should spare. getActivePackage walks the running
 * processes and returns the first package of the first foreground one. getProtectedPackages
 * gathers the current keyboard, home app, live wallpaper and active device admins into a set. Each
 * of these sources is read inside its own try block, so a failure in one leaves the other results
 * in place. Callers share the lazily created instance through getInstance.
 */
package com.alterel.util;

import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixvatra.security.core.MoSecurityApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Which apps a clean must leave running: the app in front, and the apps the phone needs to work
 * (keyboard, home screen, live wallpaper, device administrators).
 */
public class UpdateHelper {
    private static UpdateHelper instance = null;

    /**
     * Synchronized so that callers racing on the first call share one object.
     */
    public static synchronized UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    /**
     * Package of the app in front of the user; null when none is known. Unless includeSelf is
     * set, this app is not reported.
     */
    public String getActivePackage(boolean includeSelf) {
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only processes at foreground importance that list at least one package are
                // considered. The first one that qualifies wins, in the order the system lists
                // them.
                if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || info.pkgList == null || info.pkgList.length == 0) {
                    continue;
                }
                // A process may host several packages, but only the first one is reported.
                String pkg = info.pkgList[0];
                // When this app is in front and includeSelf is false, the loop moves on to the
                // next foreground process, so another app can still be returned.
                if (includeSelf || !context.getPackageName().equals(pkg)) {
                    return pkg;
                }
            }
        } catch (Exception e) {
        }
        // Reached when no process qualifies or when any lookup throws. Such an exception is
        // swallowed.
        return null;
    }

    /** The one app to keep when only the front app is kept. */
    public static String getExclusivePackage(Context context) {
        // This app is always left out, because the lookup is made with includeSelf false.
        return getInstance().getActivePackage(false);
    }

    /** The apps the phone needs: keyboard, home screen, live wallpaper, device administrators. */
    public static Set<String> getProtectedPackages(Context context) {
        Set<String> packages = new HashSet<String>();
        try {
            // The default input method is stored as a flattened component of the form
            // package/class, and unflattening it yields its package.
            String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (!TextUtils.isEmpty(ime)) {
                ComponentName component = ComponentName.unflattenFromString(ime);
                if (component != null) {
                    packages.add(component.getPackageName());
                }
            }
        } catch (Exception e) {
        }
        try {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            // Resolves the HOME intent to the activity that would handle it and keeps that
            // activity's package.
            ResolveInfo launcher = context.getPackageManager().resolveActivity(home, 0);
            if (launcher != null && launcher.activityInfo != null) {
                packages.add(launcher.activityInfo.packageName);
            }
        } catch (Exception e) {
        }
        try {
            // getWallpaperInfo is null for a static image wallpaper, so only a live wallpaper adds
            // a package.
            WallpaperInfo wallpaper = WallpaperManager.getInstance(context).getWallpaperInfo();
            if (wallpaper != null) {
                packages.add(wallpaper.getPackageName());
            }
        } catch (Exception e) {
        }
        try {
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            // getActiveAdmins is null when no admin is active, in which case nothing is added.
            List<ComponentName> admins = dpm != null ? dpm.getActiveAdmins() : null;
            if (admins != null) {
                for (ComponentName admin : admins) {
                    packages.add(admin.getPackageName());
                }
            }
        } catch (Exception e) {
        }
        // Because this is a set, a package named by several sources appears once. A failed source
        // adds nothing, and the result may be empty.
        return packages;
    }
}

/*
 * Answers whether an installed package is a system app and whether a package is absent, using
 * PackageManager lookups with no extra flags. The PackageInfo and package-name paths all funnel
 * into the ApplicationInfo check, so a failed lookup anywhere ends up as false.
 */
package com.alterel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppInfoUtils {


    /**
     * True when either the system bit or the updated-system bit is set; a null argument gives
     * false.
     */
    public static boolean isSystemApp(ApplicationInfo packageInfo) {

        return  null != packageInfo && ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);

    }
    public static boolean isSystemApp(PackageInfo packageInfo) {
        if (null != packageInfo && null != packageInfo.applicationInfo) {
            return  isSystemApp(packageInfo.applicationInfo);
        }

        return false;
    }

    public static boolean isSystemPackage(Context context,String packageName) {
        return isSystemApp(getApplicationInfo(context,packageName));

    }


    /**
     * Any exception, including one from a null context or an unknown name, is caught and yields
     * null.
     */
    public  static ApplicationInfo getApplicationInfo(Context context,String packageName) {
        ApplicationInfo ainfo = null;
        try {
            PackageInfo pkgi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pkgi != null) {
                ainfo = pkgi.applicationInfo;
            }
       }  catch (Exception e){
            // anything may go wrong, so in case
            ainfo = null;
        }
        return  ainfo;

    }
    /**
     * Reports true only when the package is known to be absent: an empty name or a
     * NameNotFoundException. A null context or any other exception gives false, so a failed check
     * is not read as missing.
     */
    public static boolean isPackageMissing(Context context,String packageName) {
        boolean bMissing = false;
        if (null != context) {
            if (TextUtils.isEmpty(packageName)) {
                bMissing = true;
            } else {
                try {
                    final PackageManager packageManager = context.getPackageManager();
                    final PackageInfo info = packageManager.getPackageInfo(packageName, 0);

                } catch (PackageManager.NameNotFoundException e) {
                    bMissing = true;
                } catch (Exception e) {
                    bMissing = false;
                }
            }
        }
        return bMissing;
    }
}

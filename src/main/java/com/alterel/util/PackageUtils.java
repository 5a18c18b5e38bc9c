/*
 * Wraps package manager and system service calls for looking up installed apps, classifying them,
 * reading labels, versions and enabled state, and opening system screens to view, uninstall or
 * manage device-admin rights. Most lookups share one lazily fetched PackageManager from the
 * application context and turn any exception into null, -1, false or a fallback string.
 * Running-process checks build a RunningProcessLister with the stub from RtStatus on each call,
 * and screen launches go through ComponentUtils.startActivitySafely.
 */
package com.alterel.util;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.activitymanagerhelper.RunningProcessLister;
import com.cmcm.rtstub.RtStatus;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.core.RootHelper;

import java.lang.reflect.Method;
import java.util.List;

public class PackageUtils {

    /**
     * Fetched once from the application context on first use; if that context is null it stays
     * null, and the next call tries again.
     */
    private static PackageManager packageManager = null;
    public static boolean isInstalled(String pkgName) {
        // Any lookup failure counts as not installed.
        return null != getApplicationInfo(pkgName);
    }

    public static PackageManager getPackageManager() {
        if (null==packageManager) {
            Context context = MoSecurityApplication.getInstance().getApplicationContext();
            if (null != context) {
                packageManager = context.getPackageManager();
            }
        }
        return packageManager;
    }

    /**
     * Returns null for an empty name or any failure, including NameNotFoundException or a null
     * shared manager.
     */
    public static PackageInfo getPackageInfo2(String packageName, int flags) {

        PackageInfo pkgi = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {

                pkgi = getPackageManager().getPackageInfo(packageName, flags);
            } catch (Exception e){

            }
        }
        return pkgi;
    }

    /**
     * Returns null for a null or empty name or a package not found.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0);
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        // Unlike getPackageInfo2, this goes through the given context's manager.
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    /** Installed by the user, or a system app the user updated. */
    public static boolean isUserApp(ApplicationInfo ainfo) {
        return ainfo != null && ((ainfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                || (ainfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /** The app's category as it declares it (API 26 and later), else -1 (undefined). */
    public static int getCategory(Context context, PackageInfo pkgInfo) {
        if (pkgInfo == null || pkgInfo.applicationInfo == null || Build.VERSION.SDK_INT < 26) {
            return -1;
        }
        return pkgInfo.applicationInfo.category;
    }

    /** The app's label, or its package name when it has none. */
    public static String getAppName(Context context, ApplicationInfo ainfo) {
        // A null ApplicationInfo gives an empty string.
        if (ainfo == null) {
            return "";
        }
        // A failure while loading the label falls back to the package name.
        try {
            CharSequence label = ainfo.loadLabel(context.getPackageManager());
            if (!TextUtils.isEmpty(label)) {
                return label.toString();
            }
        } catch (Exception e) {
        }
        return ainfo.packageName;
    }

    /**
     * Same lookup as findApplicationInfo: the shared manager with flags 0, and null on an empty
     * name or any exception.
     */
    public static ApplicationInfo getApplicationInfo(String packageName) {

        ApplicationInfo ai = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                final PackageInfo pi = getPackageManager().getPackageInfo(packageName, 0);
                if (pi != null) {
                    ai = pi.applicationInfo;
                }
            } catch (Exception e){

            }
        }
        return ai;
    }

    /**
     * Values returned by getInstallType.
     */
    public static int STATUS_NOT_INSTALLED = 0;
    public  static  int STATUS_SYSTEM = 1;
    public static int STATUS_USER = 2;


    /**
     * Returns STATUS_NOT_INSTALLED when the lookup fails or the PackageInfo has no
     * ApplicationInfo.
     */
    public static int getInstallType(Context context, String pkgName) {
        // 当前包安装类型
        int installStatus;
        PackageInfo pkgInfo = getPackageInfo2(pkgName, 0);
        if (pkgInfo == null) {
            installStatus = STATUS_NOT_INSTALLED;
        }        else {
            ApplicationInfo aInfo = pkgInfo.applicationInfo;
            if (aInfo == null) {
                installStatus = STATUS_NOT_INSTALLED;
            } else {
                if ((aInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    installStatus = STATUS_SYSTEM;
                } else {
                    installStatus = STATUS_USER;
                }
            }
        }


        return installStatus;
    }

    /**
     * Returns -1 for a null context, a null or empty name, or a failed lookup; the lookup uses the
     * shared manager, so the context only gates the call.
     */
    public static int getVersionCode(Context context, String packageName) {
        int ver_code = -1;
        if (context != null && packageName != null && packageName.length() > 0) {
            try {
                ver_code = getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ver_code;
    }

    /**
     * Falls back to defaultPkgName when the installer is null or empty or the call throws.
     */
    public static String getInstallerPackage(PackageManager packageManager, String pkgName, String defaultPkgName) {
        try {
            String result = packageManager.getInstallerPackageName(pkgName);

            return (TextUtils.isEmpty(result)) ? defaultPkgName : result;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultPkgName;
        }
    }

    /**
     * 返回该应用是否为系统核心应用
     */
    public static boolean isSystemOrUpdatedApp(String packageName) {

        // True when either the system bit or the updated-system bit is set, so system apps count
        // whether or not they were updated.
        ApplicationInfo ainfo = findApplicationInfo(
                MoSecurityApplication.getInstance().getApplicationContext(), packageName);

        return (null != ainfo && ((ainfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                               || (ainfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0));

    }

    /**
     * 该包是否是系统应用
     */
    public static boolean isSystemApp(Context context, String packageName) {
        ApplicationInfo ainfo = findApplicationInfo(context, packageName);

        // Checks only FLAG_SYSTEM, unlike isSystemOrUpdatedApp, which also accepts the
        // updated-system bit.
        return (null != ainfo && (ainfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * True only when FLAG_UPDATED_SYSTEM_APP is set; FLAG_SYSTEM alone gives false.
     */
    public static boolean isSystemFlagged(ApplicationInfo ainfo) {
        return (null != ainfo && (ainfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * The lookup uses the shared manager from getPackageManager; the context argument does not
     * take part.
     */
    public static ApplicationInfo findApplicationInfo(Context context, String packageName) {
        ApplicationInfo ainfo = null;
        if (!TextUtils.isEmpty(packageName)){
                     try {
                         PackageInfo pkgi = getPackageManager().getPackageInfo(packageName, 0);
                        if (pkgi!= null) {
                             ainfo = pkgi.applicationInfo;
                         }
                     } catch (Exception e){
                         // anything may go wrong, so in case
                     }
        }

        return ainfo;
    }

    /**
     * Calls the DevicePolicyManager method packageHasActiveAdmins by reflection, found with
     * getDeclaredMethod on the manager's runtime class, so it must be declared on that exact
     * class. Any failure, such as a missing method, a null manager or a null result during
     * unboxing, yields false.
     */
    public static boolean hasActiveAdmins(Context context, String packageName)
    {
        boolean bActiveAdmins = false;
        try {
            DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            Method mhasActiveAdmins = mDPM.getClass().getDeclaredMethod("packageHasActiveAdmins", String.class);
            bActiveAdmins = (Boolean) mhasActiveAdmins.invoke(mDPM, packageName);
        } catch (Exception e) {
            bActiveAdmins = false;
        }
        return  bActiveAdmins;
    }

    /**
     * Opens the system settings screen for the first active admin component whose package matches
     * ignoring case. Entries with a null package or class name are skipped, and nothing opens when
     * there is no match or no DevicePolicyManager.
     */
    public static void openDeviceAdminSettings(Context context, String packageName)
    {
        if (null != context && null != packageName) {
            // get active admin receiver information.
            DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName mAdmin = null;
            if (mDPM != null) {
                List<ComponentName> listAdmins = mDPM.getActiveAdmins();
                if (listAdmins != null && !listAdmins.isEmpty()) {
                    for (ComponentName cn : listAdmins) {
                        if (cn == null)
                            continue;
                        if (cn.getPackageName() == null)
                            continue;
                        if (cn.getClassName() == null)
                            continue;
                        if (cn.getPackageName().equalsIgnoreCase(packageName)) {
                            mAdmin = cn;
                            break;
                        }
                    } // for
                } // if ( listAdmins != null )
            } // if ( mDPM != null )

                if (null != mAdmin) {
                    Intent intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.DeviceAdminAdd");
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdmin);
                    ComponentUtils.startActivitySafely(context, intent);
                }

        } // if ( context != null && packageName != null )
    }

    /**
     * Matches the name, ignoring case, against every package of every running process reported by
     * RunningProcessLister; an empty name returns false before any listing.
     */
    public static boolean isPackageRunning(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        RunningProcessLister pl = new RunningProcessLister();
        pl.setRtStub(RtStatus.getStub());
        List<RunningAppProcessInfo> pl_info;
        pl_info = pl.getRunningProcesses(context);

        for (RunningAppProcessInfo mi : pl_info) {
            if (null != mi && null != mi.pkgList) {
                for (int i = 0; i < mi.pkgList.length; i++) {
                    if (mi.pkgList[i].equalsIgnoreCase(pkgName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public  static void uninstallPackage(Context context, String pkgName) {
        if (null != context) {
            Uri packageUri = Uri.parse("package:" + pkgName);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
            // Starting an activity from a context that isn't an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            ComponentUtils.startActivitySafely(context, intent);
        }
    }

    /**
     * Returns an empty string for an empty name or an unknown package. An installed package gives
     * its label, or the name itself when the label is empty or its resources can't be found.
     */
    public static String getAppLabel(String pkg) {

        if (TextUtils.isEmpty(pkg)) {
            return "";
        }

        String label = "";
        PackageInfo pkgi = getPackageInfo2(pkg,0);
        if (null != pkgi) {
            ApplicationInfo ainfo = pkgi.applicationInfo;
            if (null != ainfo) {

                try {
                    if (null != ainfo.loadLabel(getPackageManager())) {
                        label = ainfo.loadLabel(getPackageManager()).toString();
                    }
                }
                catch (Resources.NotFoundException ne) {
                    // Empty
                }
            }

            if (TextUtils.isEmpty(label)) {
                label= pkg;
            }

        }
        return  label;
    }

    /**
     * Returns the first package name of the first process with the given pid; returns null when no
     * process matches, the list is null or that process has no package list.
     */
    public  static String getPackageNameByPid(Context context,final int pid) {

        RunningProcessLister pl = new RunningProcessLister();
        pl.setRtStub(RtStatus.getStub());
        List<RunningAppProcessInfo>pl_info = pl.getRunningProcesses(context);

        if (pl_info != null) {
            for (RunningAppProcessInfo info : pl_info) {
                if (info.pid == pid) {
                   return info.pkgList != null ? info.pkgList[0] : null;
                }
            }
        }
        return null;
    }

    /**
     * True when a process with this pid reports an importance greater than 200; for example, 300
     * gives true and 200 gives false.
     */
    public static boolean isProcessInBackground(final int pid) {

        RunningProcessLister pl = new RunningProcessLister();
        pl.setRtStub(RtStatus.getStub());
        List<RunningAppProcessInfo>pl_info = pl.getRunningProcesses(MoSecurityApplication.getInstance());

        if (pl_info != null) {
            for (RunningAppProcessInfo info : pl_info) {
                if (info.pid == pid && 200 < info.importance ) {
                    return true;
                }
            }
        }
        return false;
    }

    public  static  boolean openAppDetails(Context context, final String packageName) {

        boolean result = false;
        // The do-while(false) block lets each failed check break out to the single return with
        // result still false.
        do {
          if (null == context  || null==packageName) {
              break;
          }

            final int apiLevel = Build.VERSION.SDK_INT;
            int gingerbread = 9;
            int honeycomb = 11;

            // FLAG_ACTIVITY_NEW_TASK is always set so a non-Activity context can launch the
            // screen; from API 11 the task is also cleared. For example, API 10 gets only
            // NEW_TASK.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            if (apiLevel >= honeycomb) {
                flags |= Intent.FLAG_ACTIVITY_CLEAR_TASK;
            }

            Intent intent = new Intent();
            intent.setFlags(flags);
            // API 9 and above use the public details action with a package URI; older levels
            // target the InstalledAppDetails activity directly, passing the name under the key pkg
            // on API 8 and the longer extra key otherwise.
            if (apiLevel >= gingerbread) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
            }
            else {
                final String appPDkgName = apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName";
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra(appPDkgName, packageName);
            }


            // Checking for a matching activity first makes the method return false, instead of
            // launching nothing, when no settings screen handles the intent.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
            if (null == list || 0 == list.size()) {
                break;
            }

            result = (ComponentUtils.startActivitySafely(context, intent));
        }
        while (false);

        return result;
    }

    /**
     * Returns 1 when enabled, 0 when disabled by the user, and -1 otherwise, including for an
     * unknown package.
     */
    public static int getEnabledState(Context context, String packageName) {
        int enabledStatus = -1;
        PackageInfo pkgInfo = PackageUtils.getPackageInfo2(packageName, 0);
        if (pkgInfo == null) {
            return  enabledStatus;
        }
        final Boolean enabledBoolean = (Boolean) RootHelper.getFieldValue(pkgInfo.applicationInfo, "enabled");
        final Integer  enabledSetting = (Integer) RootHelper.getFieldValue(pkgInfo.applicationInfo,"enabledSetting");
        // Trace: enabled null gives -1; enabled true gives 1; enabled false with enabledSetting
        // equal to COMPONENT_ENABLED_STATE_DISABLED_USER gives 0; enabled false with any other or
        // missing setting gives -1.
        enabledStatus =  null == enabledBoolean ? -1 : (enabledBoolean.booleanValue() ?  1 : (null==enabledSetting ? -1 : (enabledSetting.intValue() != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ? -1 : 0)));

        return enabledStatus;
    }

}

/*
 * Turns installed packages into RunningAppProcessInfo records carrying the uid, the package name
 * as process name and a one-entry package list. getInstalledApps lists packages through
 * PackageLister and skips invalid entries and this app's own package. It also skips system apps
 * while skipSystemApps holds (set true and not changed here) and, on request, packages with
 * certain flag bits. Listing failures, including OutOfMemoryError, are logged through Logger2 and
 * yield an empty list.
 */
package com.alterel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.activitymanagerhelper.RunningProcessLister;
import com.alterel.util.packages.PackageLister;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppLister {

	private boolean skipSystemApps = true;
	private RunningProcessLister appInfoHelper = new RunningProcessLister();
	
	public List<RunningAppProcessInfo> getInstalledApps(Context context, boolean skipSpecialApps) {
		List<RunningAppProcessInfo> procsInfo = new ArrayList<RunningAppProcessInfo>();
		PackageManager pkgMgr = context.getPackageManager();
		if (pkgMgr != null) {
			List<PackageInfo> listPkgInfos = null;
			try {
				listPkgInfos = PackageLister.listPackages(pkgMgr, 0);
			} catch (Exception e) {
				Logger2.log("CMActivityManagerHelper", e.toString());
			} catch (OutOfMemoryError e) {
				Logger2.log("CMActivityManagerHelper", e.toString());
			}
			if (listPkgInfos != null && !listPkgInfos.isEmpty()) {
				String selfPackageName = context.getPackageName();
                for (PackageInfo info : listPkgInfos) {
                    // && binds tighter than ||, so this skips a null entry, an empty package name,
                    // or a name equal to this app's package name when that name is non-empty.
                    if (info == null || TextUtils.isEmpty(info.packageName)
                            || !TextUtils.isEmpty(selfPackageName)
                            && selfPackageName.equals(info.packageName)) {
                    	Logger2.log("CMActivityManagerHelper", "info == null : " + (info == null));
                        continue;
                    }
                    if (skipSystemApps && AppInfoUtils.isSystemApp(info)) {
                    	Logger2.log("CMActivityManagerHelper", "getInstalledAppInfo mSkipSysInfo : " + info.packageName);
                        continue;
                    }
                    if (skipSpecialApps) {
                        if (info.applicationInfo != null) {
                            // skipSpecialApps drops packages with either of these two
                            // applicationInfo flag bits set; a null applicationInfo is not
                            // filtered here.
                            if ((info.applicationInfo.flags & 2097152) != 0)
                                continue;
                            if ((info.applicationInfo.flags & 1073741824) != 0)
                                continue;
                        }
                    }
                    RunningAppProcessInfo processInfo = new RunningAppProcessInfo();
                    processInfo.uid = info.applicationInfo.uid;
                    processInfo.processName = info.packageName;
                    processInfo.pkgList = new String[] { info.packageName };
					procsInfo.add(processInfo);
				}
			} else {
				Logger2.log("CMActivityManagerHelper", "listPkgInfos == null : " + (listPkgInfos == null));
			}
		} else {
			Logger2.log("CMActivityManagerHelper", "pkgMgr = null");
		}
		// The returned list is never null; it is empty when the package manager or the package
		// listing is unavailable.
		return procsInfo;
	}
	
}

/*
 * Wraps the usage-statistics and app-ops system services for API 21 and later, and returns false
 * or null on older versions. Both managers are fetched once, lazily, with double-checked locking
 * on the class. They come from an application context captured at class initialization, so
 * MoSecurityApplication must already have its instance by then.
 */
package com.alterel.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.ixvatra.security.core.MoSecurityApplication;

@SuppressLint("NewApi")
public class UsageStatsUtil {
	private static UsageStatsManager usageStatsManager = null;
	private static AppOpsManager appOpsManager = null;
	private static Context appContext = MoSecurityApplication.getInstance().getApplicationContext();
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static UsageStatsManager getUsageStatsManager() {
		if (null == usageStatsManager) {
			synchronized (UsageStatsUtil.class) {
				if (null == usageStatsManager) {
					usageStatsManager = (UsageStatsManager) appContext.getSystemService("usagestats");
				}
			}
		}
		return usageStatsManager;
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static AppOpsManager getAppOpsManager() {
		if (null == appOpsManager) {
			synchronized (UsageStatsUtil.class) {
				if (null == appOpsManager) {
					appOpsManager = (AppOpsManager) appContext.getSystemService(Context.APP_OPS_SERVICE);
				}
			}
		}
		return appOpsManager;
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static boolean isUsageAccessSettingsAvailable(Context context) {
		if (null == context)
			return false;
		// True only when some activity can handle the usage access settings intent, as counted by
		// ActivityStatHelper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			return ActivityStatHelper.queryIntentActivityCount(context, intent) > 0;
		}
		return false;
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean isUsageAccessGranted() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int uid = Process.myUid();
			String packageName = appContext.getPackageName();
			// Checks the usage-stats op for this app's own uid and package; only MODE_ALLOWED
			// counts as granted, and any other mode gives false.
			int checkOp = getAppOpsManager().checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName);
			return checkOp == AppOpsManager.MODE_ALLOWED;
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static ComponentName getLastForegroundActivity(long beginTime, long endTime) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			UsageEvents value = getUsageStatsManager().queryEvents(beginTime, endTime);
			String pkg = null;
			String cls = null;
			// Every event in the window is read, and each foreground move overwrites pkg and cls,
			// so the result is the latest one; it is null when the window has none.
			while (value.hasNextEvent()) {
				UsageEvents.Event evt = new UsageEvents.Event();
				value.getNextEvent(evt);
				if (evt.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
					pkg = evt.getPackageName();
					cls = evt.getClassName();
				}
			}

			if (null != pkg && null != cls) {
				return new ComponentName(pkg, cls);
			}
		}
		return null;

	}
}

package com.alterel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Utility methods helping the work with "component".
 * 
 */
public final class ComponentUtils {
	
	/**
	 * Launch new activity gently.<br>
	 * Returns false if starting the activity throws.
	 */
	public static boolean startActivitySafely(Context context, Intent intent) {
		boolean bResult = false;
		try {
			context.startActivity(intent);
			bResult = true;
		} catch (Exception e) {
			bResult = false;
		}
		return bResult;
	}
	
    /**
     * Same contract as startActivitySafely: any exception while starting yields false.
     */
    public static boolean startActivityForResultSafely(Activity context, Intent intent, int requestCode) {
        boolean bResult = false;
        try {
            context.startActivityForResult(intent, requestCode);
            bResult = true;
        } catch (Exception e) {
            bResult = false;
        }
        return bResult;	    
	}
	
	/**
	 * Looked up by reflection and passed -1 for both animation ids; contexts without the method
	 * throw NoSuchMethodException, which is ignored along with every other failure.
	 */
	public static void overridePendingTransition(Context context) {
		// Check the running version.
		final int version = Build.VERSION.SDK_INT;
		try {
			if (version >= 5) {
				Method method = context.getClass().
						getMethod("overridePendingTransition", Integer.TYPE, Integer.TYPE);
				if (method != null) {
					method.invoke(context, -1, -1);
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * The method checks passed context is belong to an activity and whether activity
	 * is really finishing.
	 * @param context The context to check.
	 */
	public static boolean isActivityFinishing(Context context) {
		if (context == null) {
			return false;
		}
		
		if (!(context instanceof Activity)) {
			return false;
		}
		
		Activity activity = (Activity)context;
		return activity.isFinishing();
	}
	
	/**
	 * Check is currently running activity is foreground or no.
	 * @param context The context.
	 * @return True when process is NOT in the foreground, false otherwise.
	 */
	public static boolean isAppInBackground(Context context) {
		
		// Stays true unless something proves foreground, including when the ActivityManager or the
		// process list is null.
		boolean isInBackground = true;
		
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			
			
			// From API 21 getRunningTasks reports only the caller's own tasks, so foreground state
			// comes from process importance instead.
			if (Build.VERSION.SDK_INT > 20) {
				List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
				if (runningAppProcesses != null) {
					for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
						if (processInfo == null) {
							continue;
						}
						if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
							// Any foreground process whose package list holds this package marks
							// the app as foreground.
							for (String activeProcess : processInfo.pkgList) {
								if (activeProcess == null) {
									continue;
								}
								if (activeProcess.equals(context.getPackageName())) {
									isInBackground = false;
								}
							}
						}
					}
				} else {
					Log.w("ComponentUtils", "isAppIsInBackground() - list of running processes is null.");
				}
			} else {
				// Only the top task is requested; its top activity decides the result.
				List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);

				if (runningTasks != null) {
					ComponentName componentInfo = runningTasks.get(0).topActivity;
					if (componentInfo != null && componentInfo.getPackageName().equals(context.getPackageName())) {
						isInBackground = false;
					}
				} else {
					Log.w("ComponentUtils", "isAppIsInBackground() - list of running tasks is null.");
				}
			}
		} else {
			Log.w("ComponentUtils", "isAppIsInBackground() - ActivityManager is null.");
		}

		return isInBackground;
	}
	
}

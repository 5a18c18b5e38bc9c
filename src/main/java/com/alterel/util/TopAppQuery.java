/*
 * Finds the package name of the foreground app and returns an empty string when none is found. On
 * API 21 and later it scans running processes and reads the hidden processState field by
 * reflection. Earlier versions ask ActivityManager for the single most recent running task.
 */
package com.alterel.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

public class TopAppQuery {

	private static long lastQueryTime = 0L;
	public String getTopAppPkgName(Context ctx){
		String packageName = null;
		if(Build.VERSION.SDK_INT >= 21){
			// lastQueryTime is static and shared by all instances. A call within 5 seconds of the
			// last one only logs a warning and still runs, and Math.abs counts a backward clock
			// jump like the same gap forwards.
			if(Math.abs(System.currentTimeMillis() - lastQueryTime) < 5000L){
				Log.e("Mini","[WARNING] TopAppQuery::getTopAppPkgName used too much");
			}
			packageName = getTopAppByProcesses(ctx);
			lastQueryTime = System.currentTimeMillis();
		}else{
		    packageName = getTopAppByTasks(ctx);
		}
		return packageName == null ? "" : packageName;
	}
	
	@SuppressWarnings("deprecation")
	private String getTopAppByTasks(Context ctx){
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if(am == null){
			return null;
		}else{
			List<ActivityManager.RunningTaskInfo> tasks = null;
			try {
				// Failures from this call are caught and treated as no task, so the method returns
				// null.
				tasks = am.getRunningTasks(1);
			}catch(SecurityException e) {
				tasks = null;
			}catch(NullPointerException e) {
				tasks = null;
			}catch(NoSuchFieldError e) {
				tasks = null;
			}
			if(tasks !=null && tasks.size() > 0){
				ActivityManager.RunningTaskInfo task = tasks.get(0);
				if(task != null && task.topActivity !=null){
					ComponentName cn = task.topActivity;
					return cn.getPackageName();
				}
			}
		}
		return null;
	}
	
	
	@SuppressWarnings("TryWithIdenticalCatches")
	private String getTopAppByProcesses(Context ctx){
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if(am != null){
			List<ActivityManager.RunningAppProcessInfo> plist = am.getRunningAppProcesses();
			if(plist !=null){
				for(ActivityManager.RunningAppProcessInfo pi : plist){
					// Only foreground processes are examined. The first whose processState is 2
					// wins, and its first package name is returned.
					if(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == pi.importance){
						try {
							// hidden field; the value 2 denotes the top process state
							Field f = pi.getClass().getDeclaredField("processState");
							f.setAccessible(true);
							Integer state = (Integer)f.get(pi);
							if(state !=null && state == 2){
								return pi.pkgList[0];
							}
						}catch(NoSuchFieldException e){
							// ignore			    
						}catch(IllegalAccessException e){
							// ignore
						}catch (IllegalArgumentException e) {
							// ignore
						}
					}
				}
			}
		}
		return null;
	}
	
	
}

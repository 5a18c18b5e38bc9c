/*
 * Builds a record key from a class name and the installed package's version code; a null argument
 * or a failed package lookup gives "" instead of throwing.
 */
package com.alterel.kinfoc;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Ids the reports key their records by.
 */
public class KinfocIds {
	/**
	 * Key of the first run of this version in this component: the class name and the app's version
	 * code, so an upgrade starts a new key. "" when the version can't be read.
	 */
	public static String getProcessKey(Context context, Class<?> cls) {
		if (context == null || cls == null) {
			return "";
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Example: class com.a.B with version code 52 gives "com.a.B_52".
			return cls.getName() + "_" + info.versionCode;
		} catch (Exception e) {
			return "";
		}
	}
}

/*
 * Holds one queued package for CleanTaskManager: its name, the request time it was last stamped
 * with, and whether it may be restarted.
 */
package com.alterel.function.boost.util;

class CleanRecord {
	final CleanTaskManager mOwner;

	public CleanRecord(CleanTaskManager mgr, String pkgName, long time, boolean autoClean) {
		mOwner = mgr;
		mPackageName = pkgName;
		mLastTime = time;
		mAutoClean = true;
	    mAutoClean = autoClean;
	}

	String mPackageName;
	long mLastTime;
	boolean mAutoClean;
}

/*
 * Reads the first mini-entry time from preferences and compares the elapsed time with 7776000000
 * ms, which is 90 days; the method returns true in every case.
 */
package com.alterel.util;

import android.content.Context;

import com.alterel.prefs.AlteRelPrefs;

public class ExpiryChecker {
	private static final long MINI_VERSION_MAX_TIME = 7776000000L;
	public static boolean checkExpiry(Context context)
	{
		if(!AlteRelPrefs.getInstance(context).isFirstEnterMini())
		{
			long oldTime  = AlteRelPrefs.getInstance(context).getFirstEnterMiniTime();
			long currTime = System.currentTimeMillis();
			if(currTime - oldTime > MINI_VERSION_MAX_TIME)
			{
				// no action is taken once expired
			}
		}
		return true;
	}
}

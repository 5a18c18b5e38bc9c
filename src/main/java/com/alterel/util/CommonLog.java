package com.alterel.util;

public class CommonLog {

	/**
	 * Writes the same text to both the system log and OpLog, with the prefix added only for the
	 * system log.
	 */
	public static void logCommon(String strLog) {
	    android.util.Log.i("CommonLog", "[common Log] " + strLog);

		OpLog.info("common", strLog);
}


}

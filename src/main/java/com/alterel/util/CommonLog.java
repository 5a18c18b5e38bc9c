package com.alterel.util;

public class CommonLog {

	/**
	 * Writes the same text to both AppLog and OpLog, with the prefix added only for AppLog.
	 */
	public static void logCommon(String strLog) {
	    AppLog.log("[common Log] " + strLog);

		OpLog.info("common", strLog);
}


}

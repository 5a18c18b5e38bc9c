/*
 * Provides one shared, lazily created logger whose log and logNote both pass the message unchanged
 * to CommonLog.logCommon.
 */
package com.ixvatra.security.update;

import com.alterel.util.CommonLog;

public class UpdateLog {
    private static UpdateLog instance = null;
    long createTime = 0L;
    
    private UpdateLog() {
        // Creation time in whole seconds since the epoch, from milliseconds divided by 1000.
        createTime = System.currentTimeMillis() / 1000L;
    }

    public static UpdateLog getInstance() {
    	if (instance == null) {
    		instance = new UpdateLog();
    	}
        return instance;
    }

    public void log(String s) {
        CommonLog.logCommon(s);
    }

    public void logNote(String s) {
        CommonLog.logCommon(s);
    }
}

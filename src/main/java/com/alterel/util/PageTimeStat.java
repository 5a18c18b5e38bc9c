/*
 * Accumulates reported durations in the app preferences. Each report method picks a key prefix,
 * and add() updates two values stored under that prefix: a long under "_total" and an int under
 * "_count". Dividing the total by the count gives the average. All callers share one lazily
 * created instance.
 */
package com.alterel.util;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Adds up how long, in whole seconds, users stay on screens: the junk screen's first and second
 * page, and the whitelist screen opened from the boost screen. Each kind keeps a total and a
 * count in the preferences.
 */
public class PageTimeStat {
    private static PageTimeStat instance = null;

    /**
     * The instance is built on the first call, and the method is synchronized so that callers
     * racing on that first call still get the same object.
     */
    public static synchronized PageTimeStat getInstance() {
        if (instance == null) {
            instance = new PageTimeStat();
        }
        return instance;
    }

    public void reportFirstPageTime(int seconds) {
        add("page_time_first", seconds);
    }

    public void reportSecondPageTime(int seconds) {
        add("page_time_second", seconds);
    }

    public void reportStayTime(int seconds) {
        add("page_time_stay", seconds);
    }

    private void add(String key, int seconds) {
        // A negative duration is dropped, and neither the total nor the count changes.
        if (seconds < 0) {
            return;
        }
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance());
        // The total and the count are read and written separately. For example, reports of 5 and 7
        // seconds leave a total of 12 and a count of 2.
        prefs.setLongPref(key + "_total", prefs.getLongPref(key + "_total", 0L) + seconds);
        prefs.setIntPref(key + "_count", prefs.getIntPref(key + "_count", 0) + 1);
    }
}

/*
 * Static helpers over three prefs values: the last popup time, the popup period and an unclick
 * counter. isNotifyAllowed compares elapsed time with the period, and markNotifyTime restarts the
 * window. cycleNotifyStage lengthens the period on every second unclicked notification through
 * schedulePostpone.
 */
package com.alterel.function.boost.watcher;

import com.alterel.function.power.acc.battery.AccLimitConfig;
import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Throttling state for the memory notification, all kept in AlteRelPrefs.
 */
public class NotifyTiming {

    public static void markNotifyTime() {
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext());
        prefs.setMemoryUsedNotificationPopupTime(System.currentTimeMillis());
    }

    public static boolean isNotifyAllowed() {
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext());
        Long last_time = prefs.getMemoryUsedNotificationPopupTime();
        // -1 means no popup has been recorded, so posting is allowed at once.
        if (-1 == last_time) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long delttime = currentTime - last_time;

        long time_range = prefs.getMemoryUsedNotificationPopupPeriod();
        // Example: with a period of 43,200,000 ms, a popup 40,000,000 ms ago gives false; elapsed
        // time equal to the period allows posting.
        if (delttime < time_range) {
            return false;
        } else {
            return true;
        }
    }

    public static void cycleNotifyStage() {
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext());
        int unclickCount = prefs.getMemoryUsedNotificationUnclickCount();
        // Two-stage counter: the first unclicked notification sets it to 1, and the second resets
        // it to 0 and lengthens the period; any other stored value is left as it is.
        if (unclickCount == 0) {
            prefs.setMemoryUsedNotificationUnclickCount(1);
        } else if (unclickCount == 1) {
            prefs.setMemoryUsedNotificationUnclickCount(0);
            schedulePostpone();
        }

        // The click count is reset on every call.
        prefs.setMemoryUsedNotificationClickCount(0);

    }

    public static void schedulePostpone() {
        AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext());
        long scheduled = prefs.getMemoryUsedNotificationPopupPeriod();
        // Adds getMaxRetryCount() hours to the current period; a 12 h period with a count of 6
        // gives 18 h.
        long deterPeriod = AccLimitConfig.getMaxRetryCount() * 60 * 60 * 1000L + scheduled;

        long threeDays = 72 * 60 * 60 * 1000;
        // The longer period is saved only while it stays at or under 72 hours; past that the
        // period is left unchanged, so it never grows beyond the cap.
        if (deterPeriod <= threeDays) {
            prefs.setMemoryUsedNotificationPopupPeriod(deterPeriod);
        }
    }
}

/*
 * Mutable record of one process whose public fields the caller sets directly, with one static
 * helper that maps a kernel oom_score_adj value onto the ActivityManager importance constants.
 */
package com.alterel.activitymanagerhelper;

import android.app.ActivityManager;
import android.content.ComponentName;

/**
 * One running process, filled from whichever source RunningProcessLister could read (the process
 * list, running services, the process table or usage stats); the fields mean what they mean in
 * ActivityManager.RunningAppProcessInfo.
 */
public class RunningAppProcessInfo {
    public String processName;
    public int pid;
    public int uid;
    public String[] pkgList;
    public int importance;
    public int lastTrimLevel;
    public int lru;
    public int importanceReasonCode;
    public ComponentName importanceReasonComponent;
    public int importanceReasonPid;
    /**
     * Starts at -1, so a row whose source supplies no process state keeps -1 rather than 0.
     */
    public int processState = -1;

    /**
     * Turns a process's oom_score_adj (as read from /proc) into an ActivityManager importance:
     * 0 and below foreground, up to 100 visible, up to 200 perceptible, up to 500 service, up to
     * 900 cached, above that gone.
     */
    public static int convertImportance(int level) {
        // The bands are checked in ascending order, so each value falls in the first one it fits:
        // 150 is above 100 but not above 200, giving IMPORTANCE_PERCEPTIBLE; 950 passes every test
        // and gives IMPORTANCE_GONE.
        if (level <= 0) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        } else if (level <= 100) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        } else if (level <= 200) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE;
        } else if (level <= 500) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        } else if (level <= 900) {
            return ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        }
        return ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE;
    }
}

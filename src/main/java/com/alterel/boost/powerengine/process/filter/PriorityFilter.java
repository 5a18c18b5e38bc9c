/*
 * Maps a process's importance to a priority from 0 to 3, where lower importance numbers mean more
 * important. It also raises dependLevel from 0 to 1 for priority 2 or more.
 */
package com.alterel.boost.powerengine.process.filter;

import android.app.ActivityManager;
import android.content.Context;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

/**
 * Ranks a process by its importance (3 foreground, 2 visible or perceptible, 1 service, 0 other
 * or unknown: the apps RunningProcessLister reads from usage stats carry none) and leaves the
 * foreground, visible and perceptible ones unchecked.
 */
public class PriorityFilter implements ProcessFilter {

    public PriorityFilter(Context context) {
    }

    @Override
    public FilterResult filter(RunningAppProcessInfo process, FilterResult context) {
        FilterResult r = FilterResult.keep(context);
        int importance = process.importance;
        if (importance <= 0) {
            r.priority = 0;
        } else if (importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            r.priority = 3;
        } else if (importance <= Math.max(ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE,
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE)) {
            r.priority = 2;
        } else if (importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
            r.priority = 1;
        } else {
            r.priority = 0;
        }
        // Only a checked process is made unchecked, and a hidden one (2) stays hidden. For
        // example, a foreground process arriving with level 0 leaves with priority 3 and level 1.
        if (r.priority >= 2 && r.dependLevel == 0) {
            r.dependLevel = 1;
        }
        return r;
    }
}

/*
 * Adds a flag for a process that is idle enough and has no known reason to be running. The levels
 * set by earlier filters are passed on unchanged.
 */
package com.alterel.boost.powerengine.process.filter;

import android.app.ActivityManager;
import android.content.Context;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

/**
 * Marks "UnuesdSvc" a process that only runs in the background (importance at least
 * minImportance) and that no other component holds.
 */
public class ActiveFilter implements ProcessFilter {

    private final int minImportance;

    public ActiveFilter(Context context, int minImportance) {
        this.minImportance = minImportance;
    }

    @Override
    public FilterResult filter(RunningAppProcessInfo process, FilterResult context) {
        FilterResult r = FilterResult.keep(context);
        // Higher importance numbers mean less important, so minImportance is a lower bound on
        // idleness; REASON_UNKNOWN means no known reason, such as a bound client, raises the
        // importance.
        if (process.importance >= minImportance
                && process.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
            r.flag = FilterResult.flag("UnuesdSvc", 1);
        }
        return r;
    }
}

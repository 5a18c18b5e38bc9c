/*
 * Asks the activity manager for each process's PSS, one pid per call, and flags processes above
 * the threshold. Without the service or a positive pid, nothing is flagged.
 */
package com.alterel.boost.powerengine.process.filter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

/**
 * Marks a process "AbnormalMem" when it holds more than ABNORMAL_PSS_KB of memory.
 */
public class MemoryFilter implements ProcessFilter {

    /**
     * 300 MB in kilobytes (307,200), the unit getTotalPss reports in.
     */
    static final int ABNORMAL_PSS_KB = 300 * 1024;

    private final ActivityManager am;

    public MemoryFilter(Context context) {
        this.am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public FilterResult filter(RunningAppProcessInfo process, FilterResult context) {
        FilterResult r = FilterResult.keep(context);
        if (am != null && process.pid > 0) {
            // Each call queries the system, so the cost grows with the number of processes; a
            // missing or empty answer leaves the process unflagged.
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{process.pid});
            if (infos != null && infos.length > 0 && infos[0] != null
                    && infos[0].getTotalPss() > ABNORMAL_PSS_KB) {
                r.flag = FilterResult.flag("AbnormalMem", 1);
            }
        }
        return r;
    }
}

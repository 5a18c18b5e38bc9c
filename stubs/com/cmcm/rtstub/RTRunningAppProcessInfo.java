// Stand-in for the maker's rtstub process record (the daemon is not there).
package com.cmcm.rtstub;

import android.app.ActivityManager;

public class RTRunningAppProcessInfo {
    private final ActivityManager.RunningAppProcessInfo processInfo;

    public RTRunningAppProcessInfo(ActivityManager.RunningAppProcessInfo processInfo) {
        this.processInfo = processInfo;
    }

    public ActivityManager.RunningAppProcessInfo getProcessInfo() {
        return processInfo;
    }
}

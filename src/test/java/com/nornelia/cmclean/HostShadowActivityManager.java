package com.nornelia.cmclean;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric's ActivityManager, plus what a device reports of each running process's memory
 * (named by the start command's procs, DeviceInput): getProcessMemoryInfo gives one MemoryInfo per
 * pid, empty for a pid that runs no named process. As on a device, killBackgroundProcesses ends the
 * package's processes that run in the background (importance service or lower), forceStopPackage
 * (the Settings app's Force stop) all of them.
 */
@Implements(ActivityManager.class)
public class HostShadowActivityManager extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer kb = DeviceInput.PSS_KB.get(pids[i]);
            infos[i].dalvikPss = kb == null ? 0 : kb;
        }
        return infos;
    }

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        end(packageName, RunningAppProcessInfo.IMPORTANCE_SERVICE);
    }

    @Implementation
    protected void forceStopPackage(String packageName) {
        super.forceStopPackage(packageName);
        end(packageName, 0);
    }

    private void end(String packageName, int fromImportance) {
        List<RunningAppProcessInfo> left = new ArrayList<>();
        for (RunningAppProcessInfo process : getRunningAppProcesses()) {
            if (process.importance < fromImportance || process.pkgList == null
                    || !Arrays.asList(process.pkgList).contains(packageName)) {
                left.add(process);
            }
        }
        setProcesses(left);
    }
}

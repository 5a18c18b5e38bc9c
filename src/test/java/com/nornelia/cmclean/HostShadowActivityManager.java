/*
 * Adds per-process memory and process ending to Robolectric's ActivityManager. DeviceInput.PSS_KB,
 * a map from pid to kB, is read by getProcessMemoryInfo and emptied by end. Both stop paths call
 * the shadow's own method first, then end. end drops the package's matching processes from the
 * running list, removes their PSS and adds it back to available memory.
 */
package com.nornelia.cmclean;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric's ActivityManager, plus what a device reports of each running process's memory
 * (named by the start command's procs, DeviceInput): getProcessMemoryInfo gives one MemoryInfo per
 * pid, empty for a pid that runs no named process. Stopping an app's background processes ends
 * them, and their memory becomes available; a force stop (the Settings app's) ends all of them.
 */
@Implements(ActivityManager.class)
public class HostShadowActivityManager extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // Only dalvikPss is filled, from the shared map. A pid with no entry gives 0.
            Integer kb = DeviceInput.PSS_KB.get(pids[i]);
            infos[i].dalvikPss = kb == null ? 0 : kb;
        }
        return infos;
    }

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        // Importance values rise as a process matters less: visible is 200, service 300, cached
        // 400. A background stop therefore ends service and cached processes and keeps foreground
        // and visible ones.
        end(packageName, RunningAppProcessInfo.IMPORTANCE_SERVICE);
    }

    @Implementation
    protected void forceStopPackage(String packageName) {
        super.forceStopPackage(packageName);
        // A threshold of 0 matches every importance, so all of the package's processes end.
        end(packageName, 0);
    }

    /** Ends the package's processes of that importance or lower. */
    private void end(String packageName, int fromImportance) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The current figures are read back first, so each stop adds to what earlier stops freed.
        am.getMemoryInfo(memory);
        List<RunningAppProcessInfo> running = new ArrayList<>();
        for (RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pkgList != null && Arrays.asList(process.pkgList).contains(packageName)
                    && process.importance >= fromImportance) {
                Integer kb = DeviceInput.PSS_KB.remove(process.pid);
                // Freed kB become bytes and are added, capped at totalMem. For example, 51200 kB
                // adds 52428800 bytes. The entry is removed, so that pid reports 0 afterwards, and
                // a process with no entry frees nothing.
                memory.availMem = Math.min(memory.totalMem, memory.availMem + (kb == null ? 0 : kb * 1024L));
            } else {
                running.add(process);
            }
        }
        // The survivors replace the shadow's list, so getRunningAppProcesses stops listing ended
        // processes.
        setProcesses(running);
        setMemoryInfo(memory);
    }
}

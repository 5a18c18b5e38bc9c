/*
 * Kills every package of each process entry returned by InstalledAppLister for the activity's
 * context, then sets scanFinished so CpuProgressListener shows the result after the current pass.
 */
package com.alterel.function.power.acc.ui;

import android.util.Log;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.function.boost.util.ProcessUtils;
import com.alterel.util.InstalledAppLister;

class KillBackgroundTask implements Runnable {
    final CpuNormalActivity activity;

    KillBackgroundTask(CpuNormalActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Logs the thread name, which shows which thread the task runs on.
        Log.i("CpuNormalActivity", "scanAndKillBackground: " + Thread.currentThread().getName());
        for (RunningAppProcessInfo info : new InstalledAppLister().getInstalledApps(this.activity.context, false)) {
            // Skips null entries and entries with an empty package list.
            if (info != null && info.pkgList.length > 0) {
                String[] packages = info.pkgList;
                for (String pkg : packages) {
                    ProcessUtils.killPackage(pkg);
                }
            }
        }
        // Lets the progress listener show the result at the end of the current pass.
        this.activity.scanFinished = true;
    }
}

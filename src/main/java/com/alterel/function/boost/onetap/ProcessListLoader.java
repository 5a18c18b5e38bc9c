/*
 * Lists running apps on the background thread as a fallback for the cleaning animation. It does
 * nothing once the clean task has reported, and it appends to the activity's local list, which
 * must already exist.
 */
package com.alterel.function.boost.onetap;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.activitymanagerhelper.RunningProcessLister;
import com.cmcm.rtstub.RtStatus;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.List;

class ProcessListLoader implements Runnable {
    final OneTapCleanerActivity activity;

    ProcessListLoader(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.processReady) {
            return;
        }

        Context context = MoSecurityApplication.getInstance();
        RunningProcessLister lister = new RunningProcessLister();
        lister.setRtStub(RtStatus.getInstance());
        List<RunningAppProcessInfo> processes = lister.getRunningProcesses(context);
        int mainProcessUid = context.getApplicationInfo().uid;

        for (RunningAppProcessInfo processInfo : processes) {
            // Caps the list at ten names; the check runs before each entry, so the loop ends at
            // the first entry after the tenth name.
            if (activity.localProcessNames.size() >= 10) {
                return;
            }

            // Processes sharing this app's uid are skipped. Only the first package of each other
            // process is used, and only once, so two processes of one app give a single entry.
            if (processInfo.uid != mainProcessUid) {
                String[] packages = processInfo.pkgList;
                if (packages == null || packages.length <= 0
                        || TextUtils.isEmpty(packages[0])) {
                    continue;
                }

                String packageName = packages[0];
                if (!activity.localProcessNames.contains(packageName)) {
                    activity.localProcessNames.add(packageName);
                }
            }
        }
    }
}

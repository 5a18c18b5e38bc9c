/*
 * Listener stub that copies CPU events into a watcher's shared state. Overall readings set
 * cpuThreshold and cpuLimitReached, and abnormal-app reports are merged into abnormalApps.
 */
package com.alterel.function.watcher;

class CpuEventListener extends IProcessCPUEventListener.Stub {
    final ProcessCPUWatcher watcher;

    CpuEventListener(ProcessCPUWatcher processcpuwatcher) {
        super();
        watcher = processcpuwatcher;
    }

    @Override
    public void onProcessCpuChanged(float f, long l) {
        // The limit flag is set only strictly above 0.5, so 0.6 sets it and 0.5 clears it.
        watcher.cpuThreshold = f;
        if (f > 0.5F)
            watcher.cpuLimitReached = true;
        else
            watcher.cpuLimitReached = false;
    }

    @Override
    public void onAbnormalCpuApp(AbnormalCpuApp abnormalcpuapp) {
        // Matching goes through AbnormalCpuApp.equals via contains and indexOf. The list lock
        // makes the lookup and the add or update one step for other code that locks the same list.
        if (abnormalcpuapp != null)
            synchronized (watcher.abnormalApps) {
                if (!watcher.abnormalApps.contains(abnormalcpuapp)) {
                    abnormalcpuapp.firstSeenTime = System.currentTimeMillis();
                    abnormalcpuapp.lastSeenTime = System.currentTimeMillis();
                    watcher.abnormalApps.add(abnormalcpuapp);
                } else {
                    // A repeat report keeps the stored object and its firstSeenTime, refreshes the
                    // live fields and bumps hitCount. alertActive is copied only when true, so a
                    // later false report never clears it.
                    AbnormalCpuApp more = watcher.abnormalApps.get(watcher.abnormalApps
                            .indexOf(abnormalcpuapp));
                    more.cpuUsage = abnormalcpuapp.cpuUsage;
                    more.priority = abnormalcpuapp.priority;
                    more.pid = abnormalcpuapp.pid;
                    more.lastSeenTime = System.currentTimeMillis();
                    more.hitCount++;
                    more.lastOpenTime = abnormalcpuapp.lastOpenTime;
                    more.flagged = abnormalcpuapp.flagged;
                    if (abnormalcpuapp.alertActive)
                        more.alertActive = abnormalcpuapp.alertActive;
                }
            }
    }

    @Override
    public void onCpuWatchToggled(boolean flag) {
        if (!flag)
            synchronized (watcher.abnormalApps) {
                if (watcher.abnormalApps != null && watcher.abnormalApps.isEmpty());
            }
    }
}

package com.alterel.worker;

import android.net.TrafficStats;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;

/**
 * Process-wide traffic counter for this app's uid. start must run before any report task, because
 * the task reads snapshot.
 */
public class TrafficMonitor {

    private static TrafficMonitor instance;

    int uid = android.os.Process.myUid();

    TrafficSnapshot snapshot;

    /**
     * Double-checked lazy init, but instance is not volatile.
     */
    public static TrafficMonitor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TrafficMonitor.class) {
            if (instance == null) {
                instance = new TrafficMonitor();
            }
            return instance;
        }
    }

    /**
     * The baseline is the uid's cumulative byte counts at this moment. Later reports add only the
     * growth past this baseline.
     */
    public void start() {
        AppFlags.initTrafficMonitoring();
        snapshot = new TrafficSnapshot(this);
        snapshot.rxBytes = TrafficStats.getUidRxBytes(uid);
        snapshot.txBytes = TrafficStats.getUidTxBytes(uid);

        AlteRelPrefs
                .getInstance(MoSecurityApplication.getInstance())
                .recordTrafficCalcTime();
    }

    public void scheduleReport() {
        BackgroundThread.getHandler().post(new TrafficReportTask(this));
    }

    /**
     * Restarts the daily window. The calc time becomes now and both daily totals are passed -1.
     * The snapshot is rebased to the current uid byte counts, so the next report counts only the
     * growth from this moment as its delta.
     */
    final void resetCounters() {

        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance())
                .recordTrafficCalcTime();

        //reset
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance())
                .addTrafficReceivedDaily(-1);
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance())
                .addTrafficSentDaily(-1);

        snapshot.rxBytes = TrafficStats.getUidRxBytes(uid);
        snapshot.txBytes = TrafficStats.getUidTxBytes(uid);
    }
}

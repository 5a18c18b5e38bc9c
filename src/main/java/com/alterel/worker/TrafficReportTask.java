/*
 * Runnable that measures this app uid's network traffic since the monitor's last snapshot and adds
 * each positive delta to the daily totals in prefs. Once more than a day has passed since the
 * recorded calc time, it sends those totals in kilobytes with the span in hours, then restarts the
 * window through the monitor. It reads and advances the monitor's shared snapshot on every run, so
 * the monitor's start must have created that snapshot first.
 */
package com.alterel.worker;

import android.net.TrafficStats;
import android.text.format.DateUtils;

import com.alterel.cloudconfig.TrafficConfig;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.CommonLog;
import com.ixvatra.security.core.MoSecurityApplication;

class TrafficReportTask implements Runnable {
    final TrafficMonitor monitor;

    TrafficReportTask(TrafficMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {

        if (!TrafficConfig.isTrafficSwitchOn()) {
            return;
        }

        long rbTotal = TrafficStats.getUidRxBytes(monitor.uid);
        long tbTotal = TrafficStats.getUidTxBytes(monitor.uid);
        // Each delta is measured against the previous snapshot, e.g. 5,000,000 now minus 4,000,000
        // stored gives 1,000,000 bytes. Zero or negative deltas are not added.
        long rb = rbTotal - monitor.snapshot.rxBytes;
        long tb = tbTotal - monitor.snapshot.txBytes;
        monitor.snapshot.rxBytes = rbTotal;
        monitor.snapshot.txBytes = tbTotal;
        if (rb > 0) {
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance())
                    .addTrafficReceivedDaily(rb);
        }

        if (tb > 0) {
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance())
                    .addTrafficSentDaily(tb);
        }

        CommonLog.logCommon("Delta bytes Rx=" + rb / 1024 + "kb Tx=" + tb / 1024 + "kb");

        long lastCalcTime = AlteRelPrefs
                .getInstance(MoSecurityApplication.getInstance())
                .getTrafficCalcTime();
        // 距离上次计算时间超过24小时
        if (System.currentTimeMillis() - lastCalcTime > DateUtils.DAY_IN_MILLIS) {
            long totalRx = AlteRelPrefs
                    .getInstance(MoSecurityApplication.getInstance())
                    .getTrafficReceivedDaily();
            long totalTx = AlteRelPrefs
                    .getInstance(MoSecurityApplication.getInstance())
                    .getTrafficSentDaily();

            TrafficCostReport report = new TrafficCostReport();
            // Integer division reports whole kilobytes, e.g. 3,000,000 bytes becomes 2929.
            report.reportRxBytes(totalRx / 1024);
            report.reportTxBytes(totalTx / 1024);
            // 距离上次计算的总时间, 以小时计算
            report.reportRangeTime((System.currentTimeMillis() - lastCalcTime)
                    / DateUtils.HOUR_IN_MILLIS);
            report.send();

            CommonLog.logCommon("Daily bytes totalRx："
                    + AlteRelPrefs.getInstance(MoSecurityApplication.getInstance())
                            .getTrafficReceivedDaily() / 1024
                    + "kb" + "totalRx："
                    + AlteRelPrefs.getInstance(MoSecurityApplication.getInstance())
                            .getTrafficReceivedDaily() / 1024
                    + "kb");
            monitor.resetCounters();
            // 异常情况：本地时间向回调整
        } else if (System.currentTimeMillis() - lastCalcTime < 0) {
            // A calc time in the future, from the clock being moved back, restarts the window
            // without sending anything.
            monitor.resetCounters();
        }
    }
}

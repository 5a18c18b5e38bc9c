/*
 * Runs the watcher as a message loop. Message 0 takes baseline system counters. Message 1 measures
 * the busy share and, in a special mode or at the configured high threshold, snapshots process
 * times and schedules message 2. Message 2 reports abnormal apps and may schedule message 3, which
 * measures thread deltas for flagged samples before returning to message 1.
 */
package com.alterel.function.watcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.cloudconfig.ProcessConfig;
import com.alterel.prefs.AlteRelPrefs;

import java.util.ArrayList;

class WatcherHandler extends Handler {
	final ProcessCPUWatcher2 watcher;

	public WatcherHandler(ProcessCPUWatcher2 owner, Looper looper,
			ProcessCPUWatcher2 processcpuwatcher2) {
		super(looper);
		watcher = owner;
	}

	@Override
	public void handleMessage(Message message) {
		int nextWhat = 1;
		if (message.what == 0) {
			watcher.lastSystemStats = watcher.systemStatReader.readCpuTimes();
			sendEmptyMessageDelayed(1,
					ProcessCPUWatcher2.intervalMs * ProcessCPUWatcher2.intervalScale);
		} else if (message.what == 1) {
			if (ProcessCPUWatcher2.intervalScale == 2L)
				watcher.alertActive = true;
			// The configured value is a percentage, so 15 becomes 0.15. A value of 100 or more
			// leaves flag false, which skips both the measurement and the scan.
			float f = (float) ProcessConfig.getCpuHigh(15) / 100F;
			boolean flag = false;
			if (f < 1.0F)
				flag = true;
			long al[] = watcher.systemStatReader.readCpuTimes();
			if (al == null || watcher.lastSystemStats == null)
				flag = false;
			if (flag) {
				int i = 0;
				do {
					if (i >= 7)
						break;
					if (al[i] < watcher.lastSystemStats[i]) {
						flag = false;
						break;
					}
					i++;
				} while (true);
			}
			ProcessCPUWatcher2.intervalMs = 600000L;
			if (flag) {
				long l = al[0] + al[1] + al[2] + al[3] + al[4]
						+ al[5] + al[6];
				long l1 = watcher.lastSystemStats[0]
						+ watcher.lastSystemStats[1]
						+ watcher.lastSystemStats[2]
						+ watcher.lastSystemStats[3]
						+ watcher.lastSystemStats[4]
						+ watcher.lastSystemStats[5]
						+ watcher.lastSystemStats[6];
				// Busy share over the window. If no ticks elapsed, the float division gives NaN,
				// which fails the threshold test.
				float f2 = (float) ((l - al[3]) - (l1 - watcher.lastSystemStats[3]))
						/ (float) (l - l1);
				watcher.notifyCpuUsage(Float.valueOf(f2));
				watcher.lastUpdateTime = System.currentTimeMillis();
				// Old samples are dropped so the scan's cpuTimeBase values and the saved
				// lastSystemStats mark the same window start, which message 2 then measures
				// against.
				watcher.processSamples.clear();
				if (!watcher.isNormalMode()) {
					watcher.scanProcesses();
					ProcessCPUWatcher2.intervalMs = (long) (watcher.currentMode.intervalSeconds * 1000);
					nextWhat = 2;
				} else {
					if (f2 >= f) {
						watcher.scanProcesses();
						ProcessCPUWatcher2.intervalMs = 60000L;
						nextWhat = 2;
					}
				}
				watcher.totalCpuUsage = f2;
			}
			watcher.lastSystemStats = al;
			long l2 = 1L;
			if (watcher.isNormalMode())
				l2 = ProcessCPUWatcher2.intervalScale;
			sendEmptyMessageDelayed(nextWhat, l2 * ProcessCPUWatcher2.intervalMs);
		} else if (message.what == 2) {
			watcher.appInfoMap = watcher.appInfoProvider.loadAllAppInfos();
			ArrayList arraylist = watcher.collectAbnormalApps();
			boolean flag1 = false;
			// Alerts are checked only in normal mode. If one fires, flagged samples get thread
			// times and message 3 follows after 60000 ms times the scale. Otherwise samples are
			// dropped and message 1 follows after 600000 ms times the scale.
			if (watcher.isNormalMode())
				flag1 = watcher.shouldShowAlert();
			ProcessCPUWatcher2.intervalMs = 600000L;
			if (flag1) {
				ProcessCPUWatcher2.intervalMs = 60000L;
				for (ProcessCpuSample processsample : watcher.processSamples)
					if (processsample.flagged)
						watcher.sampleThreadTimes(processsample);
				nextWhat = 3;
			} else {
				watcher.processSamples.clear();
			}
			if (watcher.appInfoMap != null) {
				watcher.appInfoMap.clear();
				watcher.appInfoMap = null;
			}
			if (arraylist == null || arraylist.size() <= 0) {
				watcher.notifyListenersIdle();
			} else {
				watcher.notifyAbnormalApps(arraylist);
				// With reports present and a pid-high value of 100 or more, this step returns
				// without posting another message or resetting currentMode.
				int i = ProcessConfig.getPidHigh(20);
				ProcessConfig.getPidAvg(10);
				if (i >= 100)
					return;
			}
			long l3 = System.currentTimeMillis();
			if (!watcher.isNormalMode())
				AlteRelPrefs.getInstance(watcher.context)
						.setCpuEventMonitorTime(l3);
			watcher.currentMode = watcher.normalMode;
			sendEmptyMessageDelayed(nextWhat, ProcessCPUWatcher2.intervalMs * ProcessCPUWatcher2.intervalScale);
		} else if (message.what == 3) {
			int totalPercent = (int) (100F * watcher.totalCpuUsage + 0.5F);
			for (ProcessCpuSample processsample1 : watcher.processSamples)
				if (processsample1.flagged)
					watcher.computeThreadDeltas(processsample1);

			watcher.processSamples.clear();
			ProcessCPUWatcher2.intervalMs = 600000L;
			sendEmptyMessageDelayed(1, ProcessCPUWatcher2.intervalMs * ProcessCPUWatcher2.intervalScale);
		}
	}
}

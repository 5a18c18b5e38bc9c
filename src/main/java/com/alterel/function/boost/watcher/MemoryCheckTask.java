/*
 * Timer task that, on each run, reads the memory-used percentage and the configured minimum
 * percentage from prefs and passes both to the shared notifier's notifyLowMemory, which decides
 * whether to post.
 */
package com.alterel.function.boost.watcher;

import com.alterel.function.boost.MemoryMonitor;
import com.alterel.receiver.BatteryInfoReceiver;
import com.alterel.prefs.AlteRelPrefs;

import java.util.TimerTask;

class MemoryCheckTask extends TimerTask {
    final MemoryNotifier notifier;

    MemoryCheckTask(MemoryNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        // Any exception is swallowed here, because an exception escaping run() would end the Timer
        // thread and stop every later check.
        try {
            MemoryNotifier.log("监控2");
            int percent = MemoryMonitor.getInstance().getMemoryUsedPercent();
            MemoryNotifier.log("内存:" + percent);
            int battery = BatteryInfoReceiver.batteryLevel;
            MemoryNotifier.log("监控1");
            AlteRelPrefs prefs = AlteRelPrefs.getInstance(notifier.context);
            notifier.notifyLowMemory(percent,
                    prefs.getMemNotifyMinPercentage());

        } catch (Exception e) {
        }
    }
}

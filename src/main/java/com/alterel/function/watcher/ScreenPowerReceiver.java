/*
 * Handles broadcasts for a ProcessCPUWatcher. An action matching a watched event can switch the
 * host into that event's mode. Power and screen actions set the running and initialized flags and
 * report a screen state to the host.
 */
package com.alterel.function.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.util.PathDecoder;

class ScreenPowerReceiver extends BroadcastReceiver {
    final ProcessCPUWatcher watcher;

    ScreenPowerReceiver(ProcessCPUWatcher processcpuwatcher) {
        super();
        watcher = processcpuwatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                int flag = 0;
                CpuMonitorMode cpumonitormode = null;
                // Every watched event is checked, and the last one whose decoded action equals the
                // intent's action wins.
                for (int i = 0; i < ProcessCPUWatcher.watchedEvents.length; i++)
                    if ((new String(PathDecoder.decode(ProcessCPUWatcher.watchedEvents[i].encodedAction))).equals(action))
                        cpumonitormode = ProcessCPUWatcher.watchedEvents[i];

                // Outside normal mode, only events with mode code 1, 11, 31 or 32 can switch the
                // mode again.
                if (cpumonitormode != null && (watcher.hostEnv.isNormalMode() || cpumonitormode.modeCode == 1 || cpumonitormode.modeCode == 11 || cpumonitormode.modeCode == 31 || cpumonitormode.modeCode == 32))
                    watcher.hostEnv.switchMode(cpumonitormode);
                if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
                    watcher.running = true;
                    flag = 1;
                } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
                    watcher.running = false;
                    flag = 1;
                } else if ("android.intent.action.SCREEN_ON".equals(action)) {
                    watcher.initialized = true;
                    flag = 1;
                } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                    watcher.initialized = false;
                    flag = 1;
                }
                // Only the four power and screen actions report a state. The report is false when
                // initialized is false and running is true, and true in every other combination.
                if (flag != 0)
                    if (!watcher.initialized && watcher.running)
                        watcher.hostEnv.onScreenState(false);
                    else
                        watcher.hostEnv.onScreenState(true);
            }
        }
    }
}

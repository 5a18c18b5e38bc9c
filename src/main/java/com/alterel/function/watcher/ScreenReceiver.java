/*
 * Switches the CPU sampler's delay scale between 2 and 1 as the screen turns off and on. The scale
 * is a static field of ProcessCPUWatcher2, so one receiver changes it for every watcher at once.
 */
package com.alterel.function.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on/off for the sampler: with the screen off, the normal-mode delays are stretched by
 * intervalScale 2; with the screen on they are back to 1.
 */
class ScreenReceiver extends BroadcastReceiver {
    final ProcessCPUWatcher2 watcher;

    ScreenReceiver(ProcessCPUWatcher2 owner) {
        watcher = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, and so is any action other than the two screen actions, which
        // leaves the current scale as it is.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            ProcessCPUWatcher2.intervalScale = 2L;
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            ProcessCPUWatcher2.intervalScale = 1L;
        }
    }
}

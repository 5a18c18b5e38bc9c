/*
 * One receiver instance is registered twice, once per filter, and its onReceive maps each action
 * to a MonitorManager type and fires it. Registration waits for MonitorManager.bindApplication:
 * until a context is bound, onStart returns without marking itself started, so a later call can
 * still register. Actions with no mapping are dropped.
 */
package com.ixvatra.security.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Turns the system broadcasts the app watches (screen, power, package changes) into MonitorManager
 * events; onStart registers it with the context that MonitorManager.bindApplication gave.
 */
public class MonitorListener extends BroadcastReceiver {
    private boolean started = false;

    public synchronized void onStart() {
        Context context = MonitorManager.getInstance().getContext();
        // started stops the same receiver from being registered twice, and the lock makes
        // concurrent calls see it.
        if (started || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Screen on and off broadcasts reach only receivers registered at runtime, hence
        // registerReceiver here. BATTERY_CHANGED is sticky, so its current value arrives right
        // after registering.
        context.registerReceiver(this, filter);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // A separate filter is needed because the package actions carry a package: URI and need a
        // data scheme, while a filter with a scheme would not match the screen and power intents,
        // which carry no data.
        packageFilter.addDataScheme("package");
        context.registerReceiver(this, packageFilter);
        started = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        int type = MonitorManager.typeOf(intent.getAction());
        if (type != 0) {
            // The receiver's context and the intent become param1 and param2.
            MonitorManager.getInstance().notifyMonitor(type, context, intent);
        }
    }
}

/*
 * Receives package install and removal broadcasts, takes the package name from the intent data,
 * and posts an InstallMonitorNotifier job to the background thread so onReceive returns at once.
 * The receiver must be registered with the filter from createFilter, because these broadcasts
 * carry the package only in their data URI. On a replacing install the old scan result is dropped
 * before the job is posted.
 */
package com.alterel.function.security.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.function.security.scan.ScanManager;
import com.alterel.worker.BackgroundThread;

/**
 * Hands package installs and removals to InstallMonitorNotifier on the background thread. An
 * update arrives as a removal and an install, both with EXTRA_REPLACING: the removal then keeps
 * the package's records, and the install scans the new version.
 */
public class InstallMonitorReceiver extends BroadcastReceiver {

    public static IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Without the package scheme the filter would not match these broadcasts, since each one
        // carries a data URI whose scheme-specific part is the package name.
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        String pkg = data != null ? data.getSchemeSpecificPart() : null;
        // Intents with no data or an empty package name are dropped.
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // The cached result of the old version is removed first, so ScanManager no longer
            // reports the package as scanned until the new version has been checked.
            if (replacing) {
                ScanManager.getInstance().removePackage(pkg);
            }
            BackgroundThread.post(new InstallMonitorNotifier(pkg, true, false, replacing));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // No cache work happens on removal; any clean-up is left to the posted job.
            BackgroundThread.post(new InstallMonitorNotifier(pkg, false, true, replacing));
        }
    }
}

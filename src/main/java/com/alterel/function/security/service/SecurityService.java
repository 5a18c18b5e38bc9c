/*
 * Binder-side implementation of the security IPC interface. onInit creates the install receiver,
 * onStart registers it with the application and posts the daily virus-library update task to the
 * background thread, and reset starts an asynchronous library download. The three query methods
 * answer remote callers by delegating to the ScanManager singleton. onStart registers whatever
 * installReceiver holds, so onInit has to run before it.
 */
package com.alterel.function.security.service;

import android.text.TextUtils;

import com.alterel.function.security.antiy.AntiyLibDownloader;
import com.alterel.function.security.antiy.DailyAntiyUpdateTask;
import com.alterel.function.security.monitor.InstallMonitorReceiver;
import com.alterel.function.security.scan.ScanManager;
import com.alterel.synipc.ISecurityCallback;
import com.alterel.synipc.ISecurityService;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

public class SecurityService extends ISecurityService.Stub implements ISecurityCallback{

    private InstallMonitorReceiver installReceiver;

    public SecurityService(){
    }

    /**
     * Prepares the install monitor's receiver.
     */
    @Override
    public void onInit() {
        // The null check means a second onInit call reuses the existing receiver instead of
        // creating a new one, which may already be registered.
        if (installReceiver == null) {
            installReceiver = new InstallMonitorReceiver();
        }
    }

    /**
     * Starts the install monitor (package installs and removals go to InstallMonitorNotifier)
     * and the daily virus-library check.
     */
    @Override
    public void onStart() {
        MoSecurityApplication.getInstance().registerReceiver(installReceiver,
                InstallMonitorReceiver.createFilter());
        // The update task runs on the shared background thread, so onStart returns without waiting
        // for it.
        BackgroundThread.post(new DailyAntiyUpdateTask());
    }

    @Override
    public void reset() {

        // Only a fresh asynchronous download is started here; the registered receiver and the
        // daily task are left as they are.
        AntiyLibDownloader.getInstance().asyncDownload();
    }


    /* ***********************************************************************
     *  IPC implements
     * ***********************************************************************/

    @Override
    public boolean isAppLocked(String pkg) {
        // A null or empty package name yields false without reaching ScanManager; the two queries
        // below follow the same rule.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        return ScanManager.getInstance().isAppLocked(pkg);
    }

    @Override
    public boolean isAppTrusted(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        return ScanManager.getInstance().isAppTrusted(pkg);
    }

    @Override
    public boolean isPackageAllowed(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        return ScanManager.getInstance().isPackageAllowed(pkg);
    }
}

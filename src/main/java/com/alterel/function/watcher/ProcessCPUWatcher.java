package com.alterel.function.watcher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.alterel.service.watcher.IAppLaunchNotify;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.ISecurityCallback;
import com.alterel.util.PathDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches CPU use around system broadcasts and keeps a list of packages flagged as abnormal.
 */
public class ProcessCPUWatcher extends IProcessCpuManager.Stub implements ISecurityCallback{
    /**
     * The events will be monitored
     */
    static final CpuMonitorMode[] watchedEvents = new CpuMonitorMode[] {
                new CpuMonitorMode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBBQ0tBR0VfQURERUQ=", 60, 1, 60),  //$NON-NLS-1$; 1
                new CpuMonitorMode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBBQ0tBR0VfUkVNT1ZFRA==", 5, 2, 60),  //$NON-NLS-1$; 2
                new CpuMonitorMode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBBQ0tBR0VfQ0hBTkdFRA==", 5, 3, 30),  //$NON-NLS-1$; 3

                new CpuMonitorMode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLkFDVElPTl9QT1dFUl9DT05ORUNURUQ=", 10, 11, 90),  //$NON-NLS-1$; 11
                new CpuMonitorMode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLkFDVElPTl9QT1dFUl9ESVNDT05ORUNURUQ=", 10, 12, 30),  //$NON-NLS-1$; 12

                new CpuMonitorMode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlNDUkVFTl9PRkY=", 30, 31, 30),  //$NON-NLS-1$; 31
                new CpuMonitorMode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlNDUkVFTl9PTg==", 5, 32, 30),  //$NON-NLS-1$; 32
                new CpuMonitorMode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlVTRVJfUFJFU0VOVA==", 5, 33, 30),  //$NON-NLS-1$; 33

                new CpuMonitorMode("YW5kcm9pZC5uZXQuY29ubi5DT05ORUNUSVZJVFlfQ0hBTkdF", 5, 41, 30),  //$NON-NLS-1$; 41
                new CpuMonitorMode("YW5kcm9pZC5uZXQud2lmaS5XSUZJX1NUQVRFX0NIQU5HRUQ=", 5, 42, 30),  //$NON-NLS-1$; 42
                new CpuMonitorMode("YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBIT05FX1NUQVRF", 5, 44, 30), //$NON-NLS-1$; 44
    };
    private boolean started = false;

    ProcessCPUWatcher2 hostEnv = new ProcessCPUWatcher2();
    ArrayList<AbnormalCpuApp> abnormalApps = new ArrayList<AbnormalCpuApp>();
    boolean initialized = false;
    boolean running = false;
    Object lock =  new Object();;
    boolean cpuWatching = false;
    boolean receiverRegistered = false;
    BroadcastReceiver packageReceiver = new ScreenPowerReceiver(this);
    private IProcessCPUEventListener cpuEventListener = new CpuEventListener(this);
    boolean cpuLimitReached = false;
    /**
     * Starts at 0.05. isPackageIgnored lowers it and keeps it between 0.02 and 0.23.
     */
    float cpuThreshold = 0.05f;
    private IAppLaunchNotify appLaunchListener = new AppLaunchCallback(this);

    /**
     * Whether the CPU limit has been reached.
     */
    @Override
    public boolean isEnabled() {
        return cpuLimitReached;
    }

    @Override
    public float getCpuThreshold() {
        return cpuThreshold;
    }

    /**
     * Returns a copy of the current abnormal apps.
     */
    @Override
    public List<AbnormalCpuApp> getAbnormalApps() {
        // Copying inside the lock lets callers iterate without holding it.
        synchronized(abnormalApps) {
            return new ArrayList<AbnormalCpuApp>(abnormalApps);
        }
    }

    /**
     * Removes every entry of the package from the abnormal list and lowers the
     * threshold once by its CPU share, clamped to [0.02, 0.23].
     * 
     * @param pkgName
     *            Package Name
     * @return always false
     */
    @Override
    public boolean isPackageIgnored(String pkgName) {
        AbnormalCpuApp inf;
        boolean first = true;
        synchronized(abnormalApps) {
            // Iterates backwards so removing an entry by index does not skip the next one.
            for(int i=abnormalApps.size() - 1; i >= 0; i--) {
                inf = abnormalApps.get(i);
                if(inf.packageName.equals(pkgName)) {
                    abnormalApps.remove(i);

                    // Duplicate entries are removed, but only the first one found, at the highest
                    // index, changes the threshold and the spike count.
                    if(!first)
                        continue;

                    // cpuUsage is a percent. Example: 0.05 minus 3/100 gives 0.02.
                    cpuThreshold -= inf.cpuUsage / 100.0f;
                    if(cpuThreshold < 0.02f)
                        cpuThreshold = 0.02f;
                    else if(cpuThreshold >= 0.23f) {
                        cpuThreshold = 0.23f;
                    }

                    hostEnv.incrementSpikeCount(pkgName);
                    first = false;
                }
            }
        }
        return false;
    }

    @Override
    public void onInit() {
        started = true;
    }

    /**
     * Starts the cpu watcher on a background thread.
     */
    @Override
    public void onStart() {
        // The started flag is read now and passed to the thread, so a later onInit does not
        // affect this start.
        boolean restartCloudWatcher = this.started;
        new WatcherStartThread(this, "process_cpu_watcher_start", restartCloudWatcher).start();
    }

    void registerReceivers(boolean force) {
        int i;
        // Only a forced call starts the host environment and attaches the CPU listener.
        if(force) {
            hostEnv.start();
            hostEnv.registerListener(cpuEventListener);
        }

        // The first three actions are package events and need the "package" data scheme
        IntentFilter filter0 = new IntentFilter();
        for(i = 0; i < 3; ++i) {
            filter0.addAction(new String(PathDecoder.decode(watchedEvents[i].encodedAction)));
        }
        filter0.addDataScheme("package");

        IntentFilter filter1 = new IntentFilter();
        for(i = 3; i < watchedEvents.length; ++i) {
            filter1.addAction(new String(PathDecoder.decode(watchedEvents[i].encodedAction)));
        }

        try {
            // The same receiver is registered twice, once with the package-scheme filter and once
            // with the plain filter.
            hostEnv.getContext().registerReceiver(packageReceiver, filter0);
            hostEnv.getContext().registerReceiver(packageReceiver, filter1);
        }
        catch(SecurityException e) {
        }

        // Removing before adding keeps repeated registration from adding the launch callback
        // twice.
        com.alterel.service.watcher.AppLaunchWatcher.getInstance().removeAppLaunchNotify(appLaunchListener);
        com.alterel.service.watcher.AppLaunchWatcher.getInstance().addAppLaunchNotify(appLaunchListener);
    }

    @Override
    public float getCpuUsageLimit(int mode) {
        // Returns 40 whatever the mode.
        return 40.0f;
    }
}

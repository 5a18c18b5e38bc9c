/*
 * Takes a snapshot of the running foreground services and keeps two sets of package names, one for
 * media playback and one for location. isPlayingAudio and isUsingGps answer from that snapshot,
 * and each takes it on first use. start, both checks and both sets share the one object lock, so a
 * check never reads a set that start is still filling. The snapshot is refreshed only when start
 * is called again.
 */
package com.alterel.boost.powerengine.process.usage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.alterel.boost.powerengine.deps.IBoostCallbacks;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells which apps play audio or use location right now, from the foreground services that run
 * for media playback or location.
 */
public class UsageCollector {

    private final Context context;
    private IBoostCallbacks scanConfig;
    private final Set<String> audioPackages = new HashSet<String>();
    private final Set<String> gpsPackages = new HashSet<String>();
    /**
     * Set by the first start even when it returns early, so the checks never rescan on their own
     * after that.
     */
    private boolean started = false;

    public UsageCollector(Context context) {
        this.context = context;
    }

    public void setScanConfig(IBoostCallbacks scanConfig) {
        this.scanConfig = scanConfig;
    }

    /** Takes a look at the running foreground services; waitMs is how long the caller may wait. */
    public synchronized void start(long waitMs) {
        // Old results are dropped first. A start that returns early leaves both sets empty and
        // every check false; that happens with no ActivityManager, or below API level 29, where
        // getForegroundServiceType does not exist.
        audioPackages.clear();
        gpsPackages.clear();
        started = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || Build.VERSION.SDK_INT < 29) {
            return;
        }
        // At most 256 running services are looked at. A service whose type has both bits adds its
        // package to both sets.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(256);
        if (services == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info == null || info.service == null || !info.foreground) {
                continue;
            }
            try {
                // A lookup that throws skips only that one service.
                ServiceInfo si = context.getPackageManager().getServiceInfo(info.service, 0);
                int type = si.getForegroundServiceType();
                if ((type & ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK) != 0) {
                    audioPackages.add(info.service.getPackageName());
                }
                if ((type & ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION) != 0) {
                    gpsPackages.add(info.service.getPackageName());
                }
            } catch (Exception e) {
                // the service went away
            }
        }
    }

    public synchronized boolean isPlayingAudio(String pkgName) {
        if (!started) {
            // This is the lazy first snapshot; after it, answers stay as of that moment until
            // start runs again.
            start(0);
        }
        return audioPackages.contains(pkgName);
    }

    public synchronized boolean isUsingGps(String pkgName) {
        if (!started) {
            start(0);
        }
        return gpsPackages.contains(pkgName);
    }
}

/*
 * Supplies frequently self-starting apps from the autostart IPC service, plus the CPU watcher's
 * abnormal apps. getApps goes through refreshCache, then fetchFromService, then filterApps, and
 * keeps the result for five minutes. filterApps drops packages that AbnormalIgnoreManager flags,
 * keeps the first three after sortFreqStartApps, and re-sorts them by FreqStartApp's natural
 * order. Callers receive a copy of the cache list, so changing the returned list leaves the cache
 * untouched. The one shared instance lives in FreqStartManagerHolder.
 */
package com.alterel.function.abnormal;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.function.abnormal.cpu.data.CpuAppWrapper;
import com.alterel.function.abnormal.freqstart.AbnormalIgnoreManager;
import com.alterel.function.abnormal.ui.AbnormalCloudGate;
import com.alterel.function.abnormal.ui.AbnormalDetectionUtils;
import com.alterel.function.watcher.AbnormalCpuApp;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FreqStartManager {
    private final List<FreqStartApp> cachedApps = new ArrayList<>(6);
    private long lastQueryTime;

    FreqStartManager() {
    }

    public static FreqStartManager getInstance() {
        return FreqStartManagerHolder.instance;
    }

    /**
     * Works in place on the given list. Example: five apps left after the ignore check are sorted
     * by sortFreqStartApps. Indexes 4 and 3 are then removed from the end, and the remaining three
     * are re-sorted with Collections.sort.
     */
    public static void filterApps(List<FreqStartApp> apps) {
        if (apps != null && !apps.isEmpty()) {
            removeIgnoredApps(apps);
            if (!apps.isEmpty()) {
                AbnormalDetectionUtils.sortFreqStartApps(apps);
                final int size = apps.size();
                if (size > 3) {
                    // Removing from the end keeps the lower indexes stable while trimming.
                    for (int i = size - 1; i >= 3; --i) {
                        apps.remove(i);
                    }
                }
                Collections.sort(apps);
            }
        }
    }

    /**
     * The CPU watcher's abnormal apps, each wrapped for the abnormal screen, with the apps ignored
     * for CPU left out. Returns null when there are none or the watcher cannot be reached.
     */
    public static List<CpuAppWrapper> getCpuLagApps() {
        IProcessCpuManager manager = (IProcessCpuManager) IpcServiceManager.getInstance().
                getService(IpcServiceRegistry.processCpuManagerName);
        if (manager == null) {
            return null;
        }
        List<AbnormalCpuApp> apps = null;
        try {
            apps = manager.getAbnormalApps();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (apps == null || apps.isEmpty()) {
            return null;
        }
        List<CpuAppWrapper> wrappers = new ArrayList<>(apps.size());
        for (AbnormalCpuApp app : apps) {
            // A result of 1 from checkAbnormalState excludes the package, so only the remaining
            // non-null apps are wrapped.
            if (app != null && 1 != AbnormalIgnoreManager.checkAbnormalState((byte) 3,
                    (byte) 2, app.packageName)) {
                wrappers.add(new CpuAppWrapper(app));
            }
        }
        return wrappers.isEmpty() ? null : wrappers;
    }

    /**
     * Walks backwards so that remove(i) does not shift entries still to be visited. Null entries,
     * empty names and this application's own package are never checked and stay in place. Any
     * other package whose checkAbnormalState result is 1 is removed.
     */
    private static void removeIgnoredApps(List<FreqStartApp> apps) {
        if (apps != null && !apps.isEmpty()) {
            final int appSize = apps.size();
            final String pkgName = MoSecurityApplication.getInstance().getPackageName();
            for (int i = appSize - 1; i >= 0; --i) {
                FreqStartApp app = apps.get(i);
                if (app != null) {
                    String name = app.pkgName;
                    if (!TextUtils.isEmpty(name)) {
                        if (!name.equals(pkgName)) {
                            int status = AbnormalIgnoreManager.checkAbnormalState((byte) 3,
                                    (byte) 1, name);
                            if (1 == status) {
                                apps.remove(i);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the cloud gate is off. force always reloads from the service. Otherwise a
     * cache younger than 300000 ms is reused; an older cache, or a clock that went backwards
     * (negative delta), triggers a reload. Example: a last query at t followed by a call at
     * t+299999 reuses the cache, while a call at t+300000 reloads.
     */
    public synchronized List<FreqStartApp> getApps(boolean force) {

        if (!AbnormalCloudGate.isAbnormalEnabled()) {
            return null;
        }

        final long now = System.currentTimeMillis();
        if (force) {
            refreshCache();
            lastQueryTime = now;
            return copyList(cachedApps);
        }

        final long delta = now - lastQueryTime;
        if (delta >= 0 && delta < 1000 * 60 * 5) {
            // Re-running the ignore check on the cached list drops apps flagged since the last
            // reload, without an IPC call.
            removeIgnoredApps(cachedApps);
            return copyList(cachedApps);
        }

        refreshCache();
        lastQueryTime = now;
        return copyList(cachedApps);
    }

    /**
     * Finds the entry with indexOf and a probe object that carries only the package name, so the
     * match depends on FreqStartApp.equals. This method locks cachedApps itself, not the manager
     * as getApps does.
     */
    public void removeApp(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            FreqStartApp app = new FreqStartApp();
            app.pkgName = pkgName;
            synchronized (cachedApps) {
                int idx = cachedApps.indexOf(app);
                if (idx != -1) {
                    cachedApps.remove(idx);
                }
            }
        }
    }


    /**
     * Clears the cache first, so a null or failed service call leaves it empty until the next
     * reload.
     */
    private synchronized void refreshCache() {
        cachedApps.clear();
        List<FreqStartApp> tmp = fetchFromService();
        if (tmp != null) {
            for (FreqStartApp a : tmp) {
                cachedApps.add(a);
            }
        }
        filterApps(cachedApps);
    }


    /**
     * Returns null when the service is not registered or the remote call throws RemoteException.
     */
    private List<FreqStartApp> fetchFromService() {
        List<FreqStartApp> list = null;
        IAutostartService service = (IAutostartService) IpcServiceManager.getInstance().
                getService(IpcServiceRegistry.autostartServiceName);
        if (service != null) {
            try {
                list = service.getFreqStartApps();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Shallow copy: the FreqStartApp objects are shared with the cache. Null or empty input gives
     * null, not an empty list.
     */
    private List<FreqStartApp> copyList(List<FreqStartApp> tmp) {
        List<FreqStartApp> copy = null;
        if (tmp != null && !tmp.isEmpty()) {
            copy = new ArrayList<>(6);
            for (FreqStartApp a : tmp) {
                copy.add(a);
            }
        }
        return copy;
    }

    private final List<String> pendingPkgNames = new ArrayList<>();

    /**
     * Empty or null names are skipped; the list is only filled here and emptied by
     * clearPendingPkgs.
     */
    public synchronized void addPendingPkg(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            pendingPkgNames.add(pkgName);
        }
    }

    public synchronized void clearPendingPkgs() {
        pendingPkgNames.clear();
    }
}

/*
 * Keeps one in-memory list of installed packages, filled on the first query and then patched from
 * package add and remove broadcasts instead of asking the package manager again. startLoading
 * registers both listeners and starts PackageLoadThread, whose query fills the list under this
 * object's lock; later queries hand out copies or filtered lists. Every read and write of the list
 * holds the lock on this object, and the private helpers can take it again while holding it
 * because Java monitors are reentrant.
 */
package com.alterel.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvatra.security.monitor.MonitorListener2;
import com.ixvatra.security.monitor.MonitorManager;

import java.util.ArrayList;
import java.util.List;

class CachedPackageSource extends DirectPackageSource implements MonitorListener2 {

    /**
     * state only gates startLoading: it leaves STATE_IDLE once loading starts and becomes
     * STATE_LOADED when a query fills the list.
     */
    private int STATE_IDLE = 0;
    private int STATE_LOADING = 1;
    private int STATE_LOADED = 2;
    private int state = STATE_IDLE;

    /**
     * Stays null until a query succeeds; a failed query leaves it null, so the next call tries
     * again.
     */
    private List<PackageInfo> packageList = null;

    CachedPackageSource(PackageInfoCache owner) {
        super(owner);
    }

    @Override
    public List<PackageInfo> queryAll(){
        synchronized(this) {
            if (null == packageList) {
                packageList = owner.queryInstalledPackages(packageManager, 0);
                state = STATE_LOADED;
            }
            if (null ==packageList) {
                return null;
            }
            // Returns a copy so callers can't alter the cache or race with the broadcast updates.
            List<PackageInfo> list = new ArrayList<PackageInfo>();
            list.addAll(packageList);
            return list;
        }
    }

    @Override
    public List<PackageInfo> queryFiltered() {
        synchronized(this) {
            if (null == packageList) {
                packageList = owner.queryInstalledPackages(packageManager, 0);
                state = STATE_LOADED;
            }

            if (null == packageList) {
                return null;
            }

            List<PackageInfo> res = new ArrayList<PackageInfo>();
            for(PackageInfo packageInfo : packageList) {
                if (ActivityStatHelper.isIncludedApp(packageInfo.applicationInfo)) {
                    res.add(packageInfo);
                }
            }

            return res;
        }
    }

    @Override
    public void startLoading() {
        synchronized(this) {
            // Runs once: a list that is already filled, or a state past idle, skips both the
            // listener registration and the load thread.
            if ((null == packageList || 0 >= packageList.size()) && state == STATE_IDLE) {
                MonitorManager.getInstance().registerListener(MonitorManager.TYPE_PACKAGE_ADD,this,
                                      1342177279);
                MonitorManager.getInstance().registerListener(MonitorManager.TYPE_PACKAGE_REMOVE,this,
                                      1342177279);
                state = STATE_LOADING;
                new PackageLoadThread(owner).start();
            }
        }
    }

    @Override
    public void removePackage(String packageName) {
        synchronized(this) {

            if (null == packageName || null == packageList) {
                return;
            }

            PackageInfo info = null;
            // Only the first entry with a matching name is removed.
            for (PackageInfo pinfo : packageList) {
                if (null != pinfo && packageName.equals(pinfo.packageName)) {
                        info = pinfo;
                    break;
                }
            }

            if (null != info) {
                packageList.remove(info);
            }
        }
    }

    @Override
    public int monitorNotify(int eventId, Object param1, Object param2) {
        if (eventId == MonitorManager.TYPE_PACKAGE_ADD) {
            Intent intent = (Intent)param2;
            String packageName = intent.getData().getSchemeSpecificPart();
            // An add carrying EXTRA_REPLACING is an update, so the old entry is dropped before the
            // fresh info is added.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                onPackageReplaced(packageName);
            } else {
                reloadPackage(packageName);
            }
        }

        else if (eventId == MonitorManager.TYPE_PACKAGE_REMOVE) {
            Intent intent = (Intent)param2;

            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            String packageName = intent.getData().getSchemeSpecificPart();
            // A removal that is part of a replace is ignored here; the paired add event refreshes
            // the entry.
            if (false == replacing) {
                removePackage(packageName);
            }
        }
        return 0;
    }

    private void updatePackage(PackageInfo info) {

        synchronized(this) {

            if (null == packageList || null == info) {
                return;
            }


                // remove matches by equals on the object, so the name-based removal in
                // onPackageReplaced is what clears an older entry for the same package.
                packageList.remove(info);
                packageList.add(info);


            return ;
        }
    }

    private void reloadPackage(String packageName) {
        synchronized(this) {
            // Events that arrive before the list exists are dropped.
            if (null == packageName || null == packageList) {
                return;
            }
            PackageInfo pi = null;
            try {
                pi = packageManager.getPackageInfo(packageName,0);
            } catch (PackageManager.NameNotFoundException ne) {
                ne.printStackTrace();
                pi = null;

            }
            if (null != pi) {
                updatePackage(pi);
            }
        }
    }

    private void onPackageReplaced(String packageName) {
        removePackage(packageName);
        reloadPackage(packageName);
    }

}

package com.alterel.service.watcher;

import android.os.IBinder;

import com.alterel.function.watcher.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory use record of apps (last open time, open count) kept from the launches
 * AppLaunchWatcher reports, so the main process answers without the database.
 */
public class AppInfoCache implements IAppLaunchNotify {
    private static AppInfoCache instance = null;

    private final Map<String, AppInfo> infos = new HashMap<String, AppInfo>();

    public static synchronized AppInfoCache getInstance() {
        if (instance == null) {
            instance = new AppInfoCache();
            AppLaunchWatcher.getInstance().addAppLaunchNotify(instance);
        }
        return instance;
    }

    /** A copy of the record of the package, or null when it was not seen launching. */
    public synchronized AppInfo getAppInfo(String pkg) {
        AppInfo info = infos.get(pkg);
        return info == null ? null : new AppInfo(info);
    }

    @Override
    public synchronized void onAppLaunched(String pkg, long time, String clas) {
        AppInfo info = infos.get(pkg);
        if (info == null) {
            info = new AppInfo();
            info.setPackageName(pkg);
            infos.put(pkg, info);
        }
        info.setLastOpenTime(time);
        info.setTotalOpenCount(info.getTotalOpenCount() + 1);
    }

    @Override
    public void onAppEvent(String pkg, int flag, String clas) {
    }

    @Override
    public void onTaskChanged(RunningTaskModel oldTask, RunningTaskModel newTask) {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}

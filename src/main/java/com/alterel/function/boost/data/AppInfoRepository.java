/*
 * Gives any process access to recorded app usage. The main process reads directly, from the
 * in-memory cache or the app_detect DAO. Other processes ask the boost data manager service over
 * IPC, and return null or 0 when the service is missing or the call fails.
 */
package com.alterel.function.boost.data;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.function.watcher.AppInfo;
import com.alterel.service.watcher.AppInfoCache;
import com.alterel.synipc.IBoostDataManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;

import java.util.List;
import java.util.Map;

import android.util.ArrayMap;

public class AppInfoRepository {
    /**
     * In the main process the DAO's map is returned as it is, which may be null after a read
     * error. Elsewhere a missing or empty list also gives null, not an empty map.
     */
    public static Map<String, AppInfo> getAllAppInfos() {
        if (AppFlags.isMainProcess()) {
            return AppDetectStoreProvider.getDao(MoSecurityApplication.getInstance().getApplicationContext()).loadAllAppInfos();
        }
        try {
            IBoostDataManager boostDataManager = (IBoostDataManager) IpcServiceManager.getInstance().getService(IpcServiceRegistry.boostDataManagerName);
            if (boostDataManager != null) {
                List<AppInfo> list = boostDataManager.getAppInfos();
                if (list == null || list.size() == 0) {
                    return null;
                }
                Map<String, AppInfo> result = new ArrayMap<>();
                for (AppInfo appInfo : list) {
                    try {
                        // Each entry is stored as a new AppInfo built from it and keyed by package
                        // name. An entry that throws is skipped and the rest are kept.
                        result.put(appInfo.getPackageName(), new AppInfo(appInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 for a null or empty name, an unknown package, a missing service or a failed call.
     */
    public static long getLastOpenTime(String pkgName) {
        long time = 0;
        if (TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        if (AppFlags.isMainProcess()) {
            // The cache is checked first, and the database is queried only when the cache has no
            // entry.
            AppInfo info = AppInfoCache.getInstance().getAppInfo(pkgName);
            if (info != null) {
                return info.getLastOpenTime();
            }
            return AppDetectStoreProvider.getDao(MoSecurityApplication.getInstance().getApplicationContext()).getLastOpenTimeOf(pkgName);
        }
        try {
            IBoostDataManager boostDataManager = (IBoostDataManager) IpcServiceManager.getInstance().getService(IpcServiceRegistry.boostDataManagerName);
            AppInfo info2 = null;
            if (boostDataManager != null) {
                info2 = boostDataManager.getAppInfo(pkgName);
            }
            if (info2 != null) {
                time = info2.getLastOpenTime();
            }
            return time;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return time;
    }
}

/*
 * Serves the IBoostDataManager Binder interface inside this process. Each call looks up the
 * app-detect store, using the application context, or the shared PhoneMemoryInfoProvider singleton
 * afresh. The class keeps no state of its own, so its methods can be called in any order.
 */
package com.alterel.function.watcher;

import com.alterel.function.boost.data.AppDetectStoreProvider;
import com.alterel.function.boost.util.IPhoneMemoryInfo;
import com.alterel.function.boost.util.PhoneMemoryInfoProvider;
import com.alterel.synipc.IBoostDataManager;
import com.alterel.synipc.MemoryChangeParam;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The in-app service behind IBoostDataManager: app open statistics from the app-detect store and
 * the device memory as the main process reads it.
 */
public class BoostDataManagerImpl extends IBoostDataManager.Stub {

    @Override
    public List<AppInfo> getAppInfos() {
        // Loads every stored record at once, keyed by package; only the map's values are handed
        // on.
        Map<String, AppInfo> infos = AppDetectStoreProvider.getDao(MoSecurityApplication.getInstance().getApplicationContext()).loadAllAppInfos();
        // A null map from the store goes back to the caller as null. Otherwise the values are
        // copied into a new ArrayList, because the interface returns a List.
        return infos == null ? null : new ArrayList<AppInfo>(infos.values());
    }

    @Override
    public IPhoneMemoryInfo getPhoneMemoryInfo() {
        return PhoneMemoryInfoProvider.getInstance().getMemoryInfo();
    }

    /**
     * A clean has freed memory: the memory is read again so the next callers see the new numbers.
     * Returns 1 when a change was reported, 0 for none.
     */
    @Override
    public int reportMemoryChange(MemoryChangeParam param) {
        // A null parameter counts as no change and skips the memory read.
        if (param == null) {
            return 0;
        }
        PhoneMemoryInfoProvider.getInstance().getMemoryInfo();
        return 1;
    }

    @Override
    public AppInfo getAppInfo(String pkg) {
        // The package name goes to the store as given, with no null check here.
        return AppDetectStoreProvider.getDao(MoSecurityApplication.getInstance().getApplicationContext()).loadAppInfo(pkg);
    }
}

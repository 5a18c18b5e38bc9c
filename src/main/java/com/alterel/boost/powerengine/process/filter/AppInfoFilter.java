/*
 * Fills in a model's last open time from the app info map given at construction, keyed by package
 * name.
 */
package com.alterel.boost.powerengine.process.filter;

import android.content.Context;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.watcher.AppInfo;

import java.util.Map;

/**
 * Copies when each app was last opened into its model.
 */
public class AppInfoFilter implements ModelListener {

    private final Map<String, AppInfo> appInfoMap;

    public AppInfoFilter(Context context, int scanType, Map<String, AppInfo> appInfoMap, int userStrategy) {
        this.appInfoMap = appInfoMap;
    }

    @Override
    public void onModel(ProcessModel model) {
        // With no map, or no entry for the package, the model keeps whatever time it already had.
        AppInfo info = appInfoMap == null ? null : appInfoMap.get(model.getPkgName());
        if (info != null) {
            model.setLastOpenTime(info.getLastOpenTime());
        }
    }
}

/*
 * Walks every installed package on the calling thread, skipping the caller's own package. For each
 * package it picks runningFilter or notRunningFilter, depending on whether the package runs, and
 * builds a ProcessModel when that filter admits it. Type specs are put in batch mode for the walk.
 * The finished list goes to the listener once, and is empty if nothing passed.
 */
package com.alterel.boost.powerengine.process.pkgscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.watcher.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed apps that are not running, as models for the process scan, on the calling
 * thread. Apps of the installed kinds the filter asks for are reported checked unless the type
 * filter leaves their role unchecked.
 */
public class PkgScanTask {

    /** Gets the models of one package scan. */
    public interface Listener {
        void onPkgScanFinish(List<ProcessModel> models);
    }

    private final Context context;
    private final PkgScanParams params;

    public PkgScanTask(Context context, PkgScanParams params) {
        this.context = context;
        this.params = params;
    }

    public void start(Listener listener) {
        List<ProcessModel> models = new ArrayList<ProcessModel>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        PkgScanFilter filter = params.notRunningFilter;
        if (params.typeSpecs != null) {
            params.typeSpecs.reset(context);
            params.typeSpecs.setBatchMode(true);
        }
        for (PackageInfo pi : packages) {
            ApplicationInfo ai = pi.applicationInfo;
            if (ai == null || ai.packageName.equals(context.getPackageName())) {
                continue;
            }
            // Running packages come from params.init; without that call, every package counts as
            // not running.
            boolean running = params.runningPackages.contains(ai.packageName);
            PkgScanFilter f = running ? params.runningFilter : filter;
            // A running package is dropped when excludeRunning is set, and any package is dropped
            // when the filter for its kind is null.
            if (running && params.excludeRunning || f == null) {
                continue;
            }
            boolean system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            boolean updated = (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
            // A package without a launcher intent counts as hidden; this asks the package manager
            // once per package.
            boolean hidden = pm.getLaunchIntentForPackage(ai.packageName) == null;
            if (system ? !f.scanPreInstalled : !f.scanUserInstalled) {
                continue;
            }
            if (!ai.enabled && !f.includeDisabled) {
                continue;
            }
            if (hidden && !f.includeHidden) {
                continue;
            }
            // Reached only when includeHidden is set; for example, a non-updated system app with
            // no launcher entry still needs includeSystem.
            if (system && !updated && hidden && !f.includeSystem) {
                continue;
            }
            ProcessModel m = new ProcessModel();
            m.setPkgName(ai.packageName);
            m.setUid(ai.uid);
            m.setAppFlags(ai.flags);
            // 2 and 4 are the app types that StrategyFilter and ProcessItemRule read; any system
            // app, updated or not, is 2.
            m.appType = system ? 2 : 4;
            m.setVersionCode(pi.versionCode);
            m.setLastUpdateTime(pi.lastUpdateTime);
            if (params.loadAppName) {
                m.setAppName(String.valueOf(ai.loadLabel(pm)));
            }
            AppInfo info = params.appInfoMap == null ? null : params.appInfoMap.get(ai.packageName);
            if (info != null) {
                m.setLastOpenTime(info.getLastOpenTime());
            }
            int type = params.typeSpecs == null ? 0 : params.typeSpecs.getType(ai.packageName);
            // Without a type filter every model is checked, and type 0 is used when no specs are
            // given.
            boolean unchecked = params.typeFilter != null && params.typeFilter.isDefaultUnchecked(type);
            m.setChecked(!unchecked);
            m.setTypeFlags(type);
            models.add(m);
        }
        if (params.typeSpecs != null) {
            params.typeSpecs.setBatchMode(false);
        }
        if (listener != null) {
            listener.onPkgScanFinish(models);
        }
    }
}

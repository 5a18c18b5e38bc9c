/*
 * Collects what PkgScanTask needs. The two filters, maps and type rules are set directly, while
 * the running packages and two switches are set by init, which must run before the task starts.
 */
package com.alterel.boost.powerengine.process.pkgscan;

import android.content.Context;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.boost.powerengine.rule.ProcessTypeFilter;
import com.alterel.boost.powerengine.rule.ProcessTypeSpecs;
import com.alterel.function.watcher.AppInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Settings of a package scan, and the running packages it leaves out.
 */
public class PkgScanParams {
    public PkgScanFilter runningFilter;
    public PkgScanFilter notRunningFilter;
    public Map<String, AppInfo> appInfoMap;
    public Set<String> ruleProvider;
    public int scanType;
    public ProcessTypeFilter typeFilter;
    public ProcessTypeSpecs typeSpecs;
    public String filterFileName;

    Context context;
    /**
     * Holds plain package names from every running process; duplicates across processes collapse.
     */
    final Set<String> runningPackages = new HashSet<String>();
    boolean excludeRunning;
    boolean loadAppName;

    /** Records the packages of the running processes (left out when excludeRunning is set). */
    public void init(Context context, List<RunningAppProcessInfo> processes, boolean excludeRunning, boolean loadAppName) {
        // The context kept here is separate from the one PkgScanTask is built with.
        this.context = context;
        this.excludeRunning = excludeRunning;
        this.loadAppName = loadAppName;
        // Cleared first, so a reused params object holds only the latest process list; a null list
        // leaves it empty.
        runningPackages.clear();
        if (processes != null) {
            for (RunningAppProcessInfo p : processes) {
                if (p.pkgList != null) {
                    for (String pkg : p.pkgList) {
                        runningPackages.add(pkg);
                    }
                }
            }
        }
    }
}

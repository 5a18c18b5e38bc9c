package com.alterel.service.watcher;

/**
 * The activity at the top of the foreground task, as AppLaunchWatcher last saw it.
 */
public class RunningTaskModel {
    public final String packageName;
    public final String className;
    public final long time;

    public RunningTaskModel(String packageName, String className, long time) {
        this.packageName = packageName;
        this.className = className;
        this.time = time;
    }
}

package com.alterel.service.watcher;

import android.os.IInterface;

/**
 * Told by AppLaunchWatcher when another app comes to the foreground.
 */
public interface IAppLaunchNotify extends IInterface {
    /** An app event of the given kind (AppLaunchWatcher.EVENT_*) for the package. */
    void onAppEvent(String pkg, int flag, String clas);

    void onAppLaunched(String pkg, long time, String clas);

    void onTaskChanged(RunningTaskModel oldTask, RunningTaskModel newTask);
}

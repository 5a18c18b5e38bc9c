/*
 * Callbacks the presenter and its helpers use to drive the force-stop screen: scan previews and
 * results, per-package progress, and the final finish, whose stoppedList is null when nothing ran
 * or the service refused the request.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

public interface AccForceStopView {
    public void onStart();
    public void onSwitchChanged(boolean isOpened);
    public void onSettingsPageChanged(boolean needRescan);
    public void onPreviewList(List<String> pkgList);
    public void onProcessStopped(ProcessModel proc);
    public void onListRefreshed(List<ProcessModel> list);
    public void onListsUpdated(List<ProcessModel> stopList, List<ProcessModel> allList);
    public void onPkgChanged(String pkg);
    public void onProcessOptimized(String pkg, int optCode, int result);
    public void onFinishForceStop(List<ProcessModel> stoppedList, boolean paused);
}

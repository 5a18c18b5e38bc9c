/*
 * Receives app event callbacks and passes only launches, by package name, to the watcher's
 * hostEnv. The time and class arguments, app events and task changes are all ignored.
 */
package com.alterel.function.watcher;

import android.os.IBinder;

import com.alterel.service.watcher.IAppLaunchNotify;
import com.alterel.service.watcher.RunningTaskModel;

class AppLaunchCallback implements IAppLaunchNotify {

	final ProcessCPUWatcher watcher;

	AppLaunchCallback(ProcessCPUWatcher processcpuwatcher) {
		watcher = processcpuwatcher;
	}

	@Override
	public void onAppEvent(String pkg, int flag, String clas) {
	}

	@Override
	public void onAppLaunched(String pkg, long time,  String clas) {
		watcher.hostEnv.onAppLaunched(pkg);
	}

	@Override
	public void onTaskChanged(RunningTaskModel model1, RunningTaskModel model2) {
	}

	@Override
	public IBinder asBinder() {
		return null;
	}
}

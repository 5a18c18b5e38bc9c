/*
 * Runs on the watcher's handler thread to enter a monitor mode. It sets currentMode, drops any
 * pending messages 0 to 3, and restarts with message 1 after the mode's delaySeconds, so 5 gives
 * 5000 ms.
 */
package com.alterel.function.watcher;

class ModeSwitchTask implements Runnable {
	final ProcessCPUWatcher2 watcher;
	final CpuMonitorMode mode;

	ModeSwitchTask(ProcessCPUWatcher2 owner, CpuMonitorMode cpumonitormode) {
		watcher = owner;
		mode = cpumonitormode;
	}

	@Override
	public void run() {
		if (watcher.handler != null) {
			watcher.currentMode = mode;
			watcher.handler.removeMessages(0);
			watcher.handler.removeMessages(1);
			watcher.handler.removeMessages(2);
			watcher.handler.removeMessages(3);
			watcher.handler.sendEmptyMessageDelayed(1,
					1000 * watcher.currentMode.delaySeconds);
		}
	}
}

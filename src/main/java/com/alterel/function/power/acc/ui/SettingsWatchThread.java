package com.alterel.function.power.acc.ui;

import com.alterel.util.TopAppQuery;
import com.ixvatra.security.core.MoSecurityApplication;

/**
 * Polls the foreground app every 700 ms until the settings app is no longer on top, then hides the
 * floating guide. It also stops once the flow is destroyed or the thread is interrupted.
 */
class SettingsWatchThread extends Thread {

	final AccFlowCallback owner;

	SettingsWatchThread(AccFlowCallback accFlowCallback) {
		owner = accFlowCallback;
	}

	@Override
	public void run() {
		TopAppQuery query = new TopAppQuery();
		// 等待用户离开系统设置页
		while (!owner.owner.destroyed) {
			try {
				Thread.sleep(700);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
			String pkg = query.getTopAppPkgName(MoSecurityApplication
					.getInstance().getApplicationContext());
			if ("com.android.settings".equals(pkg)) {
				continue;
			} else {
				break;
			}
		}
		if (owner.owner.mainHandler != null) {
			owner.owner.mainHandler.post(new FloatGuideHideTask(this));
		}
	}

}

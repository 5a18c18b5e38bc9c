/*
 * Posted to the main handler by SettingsWatchThread once the user leaves settings; it hides the
 * floating guide list.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.function.power.acc.ui.widget.FloatGuideList;

class FloatGuideHideTask implements Runnable {

	final SettingsWatchThread owner;

	FloatGuideHideTask(SettingsWatchThread settingsWatchThread) {
		owner = settingsWatchThread;
	}

	@Override
	public void run() {
		FloatGuideList.getInstance().hide();
	}

}

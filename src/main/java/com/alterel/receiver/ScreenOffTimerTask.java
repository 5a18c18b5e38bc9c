/*
 * One-shot task that the screen-off monitor schedules 30 seconds after the screen goes off. It
 * reads whether the screen has come back on.
 */
package com.alterel.receiver;

import java.util.TimerTask;

class ScreenOffTimerTask extends TimerTask{

	final ScreenOffMonitor owner;
	
	ScreenOffTimerTask(ScreenOffMonitor owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		boolean on = ScreenState.getInstance().isScreenOnOrUnlocked();
		if( on == false ){
		}
	}
}

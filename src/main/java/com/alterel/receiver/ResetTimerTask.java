/*
 * Timer task that the screen-off reset runnable schedules. When it fires, it reads the shared
 * screen state.
 */
package com.alterel.receiver;

import java.util.TimerTask;

class ResetTimerTask extends TimerTask{
	
	final ScreenOffResetTask owner;
	
	ResetTimerTask(ScreenOffResetTask owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		boolean on = ScreenState.getInstance().isScreenOnOrUnlocked();
		if( on == false ){
		}
	}
}

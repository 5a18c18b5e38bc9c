/*
 * Runnable that restarts the monitor's single reset timer. It cancels any pending timer and
 * replaces it, so only the 30-second task from the latest run stays scheduled.
 */
package com.alterel.receiver;

import java.util.Timer;
import java.util.TimerTask;

class ScreenOffResetTask implements Runnable{
	
	final ScreenOffMonitor owner;
	
	ScreenOffResetTask(ScreenOffMonitor owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		if( owner.timer != null ){
			owner.timer.cancel();
			owner.timer = null;
		}
		owner.timer = new Timer();
		TimerTask task = new ResetTimerTask(this);
		owner.timer.schedule(task, 30*1000);
	}
}

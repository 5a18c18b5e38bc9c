/*
 * Background job that the battery receiver posts. It asks a standby notifier whether the stored
 * battery level allows a notification and, if so, starts a process scan.
 */
package com.alterel.receiver;

import com.alterel.function.power.acc.standby.AppStandbyNotifier;

class BatteryCheckTask implements Runnable{
	
	final BatteryInfoReceiver owner;
	
	BatteryCheckTask(BatteryInfoReceiver owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		AppStandbyNotifier notifier=new AppStandbyNotifier(owner.appContext);
		// The level is read from the receiver's static field, so this uses the newest value, not
		// the value at the time the job was posted.
		boolean canShow=notifier.canShowNotification(BatteryInfoReceiver.batteryLevel);
		if(canShow){
			notifier.startProcessScan();	
		}	
	}
}

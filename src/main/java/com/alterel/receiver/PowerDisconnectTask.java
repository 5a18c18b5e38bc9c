/*
 * Background runnable that records the charger disconnect in the battery receiver's static flag.
 */
package com.alterel.receiver;

class PowerDisconnectTask implements Runnable{
	
	final BatteryInfoReceiver owner;
	
	PowerDisconnectTask(BatteryInfoReceiver owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		BatteryInfoReceiver.powerDisconnected=true;
	}
}

/*
 * Singleton listener. It passes on only TYPE_POWER events that carry a Context and an Intent,
 * creating the BatteryInfoReceiver under the instance lock on the first such event. It returns 1
 * for every event, including ignored ones.
 */
package com.alterel.receiver;

import android.content.Context;
import android.content.Intent;

import com.ixvatra.security.monitor.MonitorListener2;
import com.ixvatra.security.monitor.MonitorManager;

/**
 * Takes MonitorManager's power events (battery level, charger plugged or unplugged) and hands them
 * to one BatteryInfoReceiver.
 */
public class PowerReceiver implements MonitorListener2 {
	private static PowerReceiver instance = null;

	private BatteryInfoReceiver batteryReceiver = null;

	public static synchronized PowerReceiver getInstance() {
		if (instance == null) {
			instance = new PowerReceiver();
		}
		return instance;
	}

	@Override
	public int monitorNotify(int event, Object param1, Object param2) {
		if (MonitorManager.TYPE_POWER == event && param1 instanceof Context && param2 instanceof Intent) {
			synchronized (this) {
				if (batteryReceiver == null) {
					batteryReceiver = new BatteryInfoReceiver();
				}
			}
			// Called outside the lock, so two power events can reach onReceive at the same time.
			batteryReceiver.onReceive((Context) param1, (Intent) param2);
		}
		return 1;
	}
}

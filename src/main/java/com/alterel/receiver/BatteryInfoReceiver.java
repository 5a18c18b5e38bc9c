/*
 * Handles battery and charger broadcasts. Each battery-changed intent becomes a percentage that is
 * kept in a static field and saved to preferences when it changes. A level below the standby
 * threshold posts a background standby check unless lock mode is on. A level of 30 or more cancels
 * a low-battery notification that is still showing and records how it was removed. A
 * power-disconnected intent posts a task that sets a static flag.
 */
package com.alterel.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alterel.basecomponent.CMBaseReceiver;
import com.alterel.function.power.acc.standby.AppStandbyNotifier;
import com.alterel.notification.NotificationHelper;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.ActivityStatHelper;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

public class BatteryInfoReceiver extends CMBaseReceiver{

	/**
	 * The latest percentage, shared across threads. It starts at 100 until the first
	 * battery-changed intent arrives, and it is read by BatteryCheckTask.
	 */
	public static volatile int batteryLevel=100;
	
	/**
	 * Set to true by PowerDisconnectTask on the background handler.
	 */
	static boolean powerDisconnected=false;
	
	/**
	 * Taken from the application singleton when the receiver is built, so background tasks never
	 * hold the short-lived broadcast context.
	 */
	Context appContext = MoSecurityApplication.getInstance().getApplicationContext();

	@Override
	public void onReceiveMain(Context context, Intent intent) {
		
		if(intent==null)return;
		String action = intent.getAction();
		if(action==null)return;
		
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// The percentage uses integer division and truncates. For example, level 3 with scale
			// 7 gives 300/7 = 42, and level 45 with scale 50 gives 90.
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			batteryLevel = (level * 100 / scale);

			int currentSave = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getCurrentBatteryPercentage();
			// Preferences are written only when the percentage differs from the saved value, which
			// avoids a write on every repeated broadcast.
			if (batteryLevel != currentSave) {
				AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setCurrentBatteryPercentage(batteryLevel);
			}
			
			// The scan is skipped when the device is in lock mode. Otherwise the work runs on the
			// shared background handler, off the broadcast thread.
			if( batteryLevel < AppStandbyNotifier.threshold ){
				boolean lockMode = ActivityStatHelper.isLockMode(appContext);
				if( !lockMode ){
					BackgroundThread.getHandler().post(new BatteryCheckTask(this));
				}
			}

			boolean showingLowBatteryNotification = NotificationHelper.getInstance().isShowing(260);
			// The check uses the same notification id that is cancelled below. Way 0 and the
			// current time are recorded, just as when the user deletes the notification.
			if ((batteryLevel >= 30) && showingLowBatteryNotification == true) {
				NotificationHelper.getInstance().cancelNotification(260);
				AlteRelPrefs _prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext());
				_prefs.setPrefsLowBatteryDeleteWay(0);
				_prefs.setPrefsLowBatteryDeleteTimeLast(System.currentTimeMillis());
			}
			
		}
		
		if(Intent.ACTION_POWER_DISCONNECTED.equals(action)){
			BackgroundThread.getHandler().post(new PowerDisconnectTask(this));
		}

		if(Intent.ACTION_POWER_CONNECTED.equals(action)){
			if( powerDisconnected == true ){
				
			}
		}
	}
	
	/**
	 * Receives the notification-delete intent. The empty check means an intent with a null or
	 * empty action does nothing.
	 */
	@Override
	public void onReceiveOther(Context context, Intent intent) {
		// low battery notification deleted
		String tag = intent.getAction();
		if (!TextUtils.isEmpty(tag) && "action_low_battery_notification_delete".equals(tag)) {
			AlteRelPrefs _prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext());
			_prefs.setPrefsLowBatteryDeleteWay(0);
			_prefs.setPrefsLowBatteryDeleteTimeLast(System.currentTimeMillis());
		}
	}
	
	/**
	 * Registers a new receiver instance for three actions. ACTION_BATTERY_CHANGED is a sticky
	 * broadcast, so the last battery status is delivered right after registration.
	 */
	public static void register(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		BatteryInfoReceiver reciever = new BatteryInfoReceiver();
		context.registerReceiver(reciever, intentFilter);
		
	}
}

/*
 * Reacts to screen-off events sent by the monitor manager. It records the off state, calls a
 * remote memory watcher if one is available, reports the activity state and clears the stored
 * unlock flag. When the feature flag is on, it also starts a one-shot 30-second timer and asks the
 * traffic monitor to schedule a report. The screen state it writes is later read by the timer
 * tasks and overwritten by the unlock receiver.
 */
package com.alterel.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.prefs.AlteRelPrefs;
import com.alterel.synipc.IMemoryWatcher;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.util.ActivityStatHelper;
import com.alterel.worker.TrafficMonitor;
import com.ixvatra.security.monitor.MonitorListener2;
import com.ixvatra.security.monitor.MonitorManager;
import com.ixvatra.security.support.AppFlags;

import java.util.Timer;
import java.util.TimerTask;

public class ScreenOffMonitor implements MonitorListener2 {
	/**
	 * The single reset timer. ScreenOffResetTask cancels and replaces it.
	 */
	Timer timer=null;
	Runnable timerResetRunnable=new ScreenOffResetTask(this);
	
	private static ScreenOffMonitor instance = null;
	
	/**
	 * Created lazily on first call and reused after that.
	 */
	public static ScreenOffMonitor getInstance() {
		if (instance == null) {
			instance = new ScreenOffMonitor();
		}
		return instance;
	}
	
	private void handleScreenOff(Context context, Intent intent) {
		if(intent==null) {
			return;
		}
		String action = intent.getAction();
		// Only ACTION_SCREEN_OFF continues, so an empty action or any other action returns before
		// any state changes.
		if (TextUtils.isEmpty(action) 
				|| !action.equals(Intent.ACTION_SCREEN_OFF)) {
			return;
		}
	    	ScreenState.getInstance().setState(ScreenState.stateScreenOff);
			ScreenState.getInstance().setScreenOnTime(System.currentTimeMillis());
			
			// The service lookup can return null, and then the memory check is skipped. A
			// RemoteException from the call is printed and does not stop the rest of the handling.
			IMemoryWatcher memWatcher = (IMemoryWatcher) IpcServiceManager.getInstance().getService(IpcServiceRegistry.memoryWatcherName);
	        if (memWatcher != null) {
	        	try {
					memWatcher.isMemoryCritical();
				} catch (RemoteException e) {
					e.printStackTrace();
					
				};
	        }

			ActivityStatHelper.reportActivityState(context, 10);
			
            // The unlock flag is cleared here so that UnlockCheckThread or KeyguardCheckTask can
            // set it again on the next unlock.
            AlteRelPrefs
            .getInstance(context)
            .setScreenUnlock(false);

            if (AppFlags.isFeatureEnabled() == true) {
				scheduleDelayedCheck(context);
				TrafficMonitor.getInstance().scheduleReport();
			}
	}
	
	private void scheduleDelayedCheck(Context context) {
		TimerTask task = new ScreenOffTimerTask(this);
		// Each call creates a new Timer that fires once after 30,000 ms. These timers are not
		// stored in the timer field.
		new Timer().schedule(task, 30 * 1000);
	}

	@Override
	public int monitorNotify(int event, Object param1, Object param2) {
		if(MonitorManager.EVENT_SCREEN_OFF==event){
			handleScreenOff((Context)param1, (Intent)param2);
		}
		return 1;
	}
}

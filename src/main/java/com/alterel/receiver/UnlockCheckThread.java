/*
 * Worker thread started on each screen-on-without-keyguard or user-present event. It reports
 * activity states, then marks the screen as unlocked, or posts one KeyguardCheckTask one second
 * later if the keyguard is still up. When the feature flag is on, it also calls the remote memory
 * watcher and schedules a junk notification. It then reads and resets the free-RAM value saved at
 * screen off and may post a toast with it to the main thread.
 */
package com.alterel.receiver;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.alterel.function.junk.push.JunkNotificationScheduler;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.synipc.IMemoryWatcher;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.util.ActivityStatHelper;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.support.AppFlags;

class UnlockCheckThread extends Thread{

	final ScreenUnlockReceiver owner;
	/**
	 * Read by UnlockToastTask and KeyguardCheckTask through their owner reference.
	 */
	Context context=null;
	
	UnlockCheckThread(ScreenUnlockReceiver owner, Context context){
		this.owner=owner;
		this.context=context;
	}
	
	@Override
	public void run() {
	    if (AppFlags.isFeatureEnabled() == true) {
			ActivityStatHelper.reportActivityState(context, 3);
		}

		ActivityStatHelper.reportActivityState(context, 11);

	    // Only one delayed re-check is posted here. KeyguardCheckTask does not post itself again,
	    // so a keyguard still up after one second leaves the flag unset.
	    KeyguardManager _kgm = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
	    if (!_kgm.inKeyguardRestrictedInputMode()) {
			AlteRelPrefs
	            .getInstance(context)
	            .setScreenUnlock(true);
		} else {
			// still locked: check again shortly
			BackgroundThread.getHandler().postDelayed(new KeyguardCheckTask(this,_kgm), 1 * 1000);
	    }

		if (AppFlags.isFeatureEnabled() == true) {
			
			// A missing service is skipped. A RemoteException is printed and does not stop the
			// work that follows.
			IMemoryWatcher memWatcher = (IMemoryWatcher) IpcServiceManager.getInstance().getService(IpcServiceRegistry.memoryWatcherName);
	        if (memWatcher != null) {
	        	try {
					memWatcher.isLowMemory();
				} catch (RemoteException e) {
					e.printStackTrace();
					
				};
	        }
			new JunkNotificationScheduler().scheduleJunkNotification();


	        // The saved value is reset to 0 right after it is read, so each stored amount leads to
	        // at most one toast.
	        int kb=AlteRelPrefs
	            .getInstance(context)
	            .getFreeRamScreenOff();

	        AlteRelPrefs
	            .getInstance(context)
	            .setFreeRamScreenOff(0);

			// The toast needs both a positive amount and the kill-process preference. It is posted
			// to a handler on the main looper because this runs on a worker thread and Toast must
			// be shown from a looper thread.
			if (kb > 0) {
				if(AlteRelPrefs.getInstance(context).isKillProcessScreenOff()){
					Handler handler = new Handler(context.getMainLooper());
						handler.postDelayed(new UnlockToastTask(this,kb), ScreenUnlockReceiver.toastDelayMillis);
				}
			}
		}
		
		
	}
}

/*
 * Receives screen-on and user-present intents, directly or forwarded by the monitor manager. It
 * updates the shared screen state and starts an UnlockCheckThread to do the unlock work off the
 * caller's thread. On screen-on, the thread starts only when the keyguard is not restricting
 * input. On user-present, it always starts.
 */
package com.alterel.receiver;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterel.basecomponent.CMBaseReceiver;
import com.ixvatra.security.monitor.MonitorListener2;
import com.ixvatra.security.monitor.MonitorManager;

public class ScreenUnlockReceiver extends CMBaseReceiver implements MonitorListener2 {
	
	/**
	 * Delay, in milliseconds, that UnlockCheckThread waits before showing the freed-memory toast.
	 */
	static long toastDelayMillis = 1000L; 

	
	private static ScreenUnlockReceiver instance = null;
    
	/**
	 * Created lazily on first call and reused after that.
	 */
	public static ScreenUnlockReceiver getInstance() {
    	if (instance == null) {
    		instance = new ScreenUnlockReceiver();
    	}
    	return instance;
    }

	@Override
	public void onReceiveMain(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (TextUtils.isEmpty(action)) {
	    	return;
	    	}
	    KeyguardManager _kgm = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);

	    // When the screen turns on and the keyguard does not restrict input, the unlock checks
	    // start at once, and the stored screen-on and unlock times are set to 0.
	    if (action.equals(Intent.ACTION_SCREEN_ON)) {
			ScreenState.getInstance().setState(ScreenState.stateScreenOn);
			if(!_kgm.inKeyguardRestrictedInputMode()) {
				UnlockCheckThread _thread = new UnlockCheckThread(this,context);
				_thread.start();
				ScreenState.getInstance().setScreenOnTime(0);
				ScreenState.getInstance().setUnlockTime(0);
			}
			
			
			
		}else if(action.equals(Intent.ACTION_USER_PRESENT)){
			ScreenState.getInstance().setState(ScreenState.stateUserPresent);
			ScreenState.getInstance().setUnlockTime(System.currentTimeMillis());
			
			UnlockCheckThread _thread = new UnlockCheckThread(this,context);
			_thread.start();
		}
	}
	
	@Override
	public void onReceiveOther(Context context, Intent intent) {
	}

	/**
	 * Only screen-unlock events are passed to the inherited onReceive. The method returns 1 for
	 * every event.
	 */
	@Override
	public int monitorNotify(int event, Object param1, Object param2) {
		if(MonitorManager.EVENT_SCREEN_UNLOCK==event){
			onReceive((Context) param1, (Intent)param2);
		}
		return 1;
	}
	
}

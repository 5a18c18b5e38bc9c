/*
 * Delayed re-check that the unlock thread posts when the keyguard was still up. If the keyguard no
 * longer restricts input, it marks the screen as unlocked in preferences.
 */
package com.alterel.receiver;

import android.app.KeyguardManager;

import com.alterel.prefs.AlteRelPrefs;

class KeyguardCheckTask implements Runnable{
	
	final UnlockCheckThread owner;
	final KeyguardManager keyguardManager;
	
	KeyguardCheckTask(UnlockCheckThread owner, KeyguardManager kgm){
		this.owner=owner;
		this.keyguardManager=kgm;
	}

	@Override
	public void run() {
		// If the keyguard is still restricting input, nothing is written and nothing is
		// rescheduled.
		if( null != keyguardManager ){
			if (!keyguardManager.inKeyguardRestrictedInputMode()) {
				AlteRelPrefs
				.getInstance(owner.context)
				.setScreenUnlock(true);
			}	
		}
	}
}

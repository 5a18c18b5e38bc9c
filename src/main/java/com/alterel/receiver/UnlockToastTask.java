/*
 * Main-thread runnable that shows a short toast with the amount of memory freed at screen off. It
 * shows only while the toast preference is enabled.
 */
package com.alterel.receiver;

import android.widget.Toast;

import com.nornelia.cmclean.R;
import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

class UnlockToastTask implements Runnable{
	
	final UnlockCheckThread owner;
	
	/**
	 * The positive amount that UnlockCheckThread read from preferences.
	 */
	final int freedMemoryMb;
	
	UnlockToastTask(UnlockCheckThread owner, int freedMemoryMb){
		this.owner=owner;
		this.freedMemoryMb=freedMemoryMb;
	}

	@Override
	public void run() {
		 // The preference is checked again when the task runs, so a setting changed during the
		 // delay is respected.
		 if (AlteRelPrefs.getInstance(
		 MoSecurityApplication.getInstance()).isKillProcessScreenOffToast()) {
			 Toast.makeText(
					 owner.context,
		 			 String.format(
		 	 					owner.context.getString(R.string.freeram_toast_screenunlock),
		 	 					Integer.toString(freedMemoryMb)),
		 	 				Toast.LENGTH_SHORT
		 	 		).show();
		 }
	}
}

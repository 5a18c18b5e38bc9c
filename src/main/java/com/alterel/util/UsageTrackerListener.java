/*
 * Consumer for UsageTracker's queue that adds each dequeued value to the cleaned size stored in
 * preferences, using the application context.
 */
package com.alterel.util;

import android.content.Context;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.Consumer;

class UsageTrackerListener implements Consumer<Long> {

	final UsageTracker tracker;

	UsageTrackerListener(UsageTracker tracker)
	{
		super();
		this.tracker = tracker;
	}

	@Override
	public void accept(Long obj) {
		Context ctx = MoSecurityApplication.getInstance().getApplicationContext();
		AlteRelPrefs.getInstance(ctx).addCleanedSize(obj);
	}
	
}

/*
 * Keeps a running total of cleaned size in memory and persists each increment asynchronously. The
 * total is read from preferences on first use, and again while it is still 0. addValue adds each
 * positive value to it under a lock, then enqueues the value on an AsyncQueue, created on first
 * use, whose UsageTrackerListener adds it to the stored total; values of 0 or less are ignored.
 */
package com.alterel.util;

import android.content.Context;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AsyncQueue;
import com.ixvatra.security.support.AsyncQueueBuilder;

public class UsageTracker {

	private static UsageTracker instance = null;
	private static long cachedTotal  = 0l; 
	private AsyncQueue<Long>  reporter = null;
	private Object lock=new Object();
	
	public static UsageTracker getInstance() {
		if(instance == null) {
			synchronized (UsageTracker.class) {
				if(instance == null)
					instance = new UsageTracker();				
			}
		}
		
		return instance;
	}
	
	public long getTotal() {
		if(cachedTotal == 0) {
			Context ctx = MoSecurityApplication.getInstance().getApplicationContext();
			cachedTotal = AlteRelPrefs.getInstance(ctx).getTotalCleanedSize();
		}
		return cachedTotal;
	}
	
	public void addValue(long val) {
		if(val > 0) {
			synchronized (lock)
			{
				cachedTotal = getTotal() + val;
				
				if(reporter == null) {
					reporter = 
							new AsyncQueueBuilder<Long>()
							.setConsumer(new UsageTrackerListener(this))
							.buildWithSuffix(getClass().getSimpleName());
				}
				
			}
		
			reporter.enqueue(val);
			
		}
		
	}

}

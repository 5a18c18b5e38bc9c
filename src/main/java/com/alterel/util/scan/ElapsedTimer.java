/*
 * Accumulates the uptime spent running between onStart and each stop, suspend or wait callback;
 * onReset keeps the total.
 */
package com.alterel.util.scan;

import android.os.SystemClock;

import com.alterel.junk.cache.ControlListener;

class ElapsedTimer implements ControlListener {

	private long elapsedMillis = 0;
	private long startTime = 0;

	@Override
	public void onStart() {
		// A second onStart before any halt overwrites the start, dropping the interval already
		// run.
		startTime = SystemClock.uptimeMillis();
	}

	@Override
	public void onStop() {
		addRunTime();
	}

	@Override
	public void onSuspend() {
		addRunTime();
	}

	@Override
	public void onWaitTime(long millis) {
		addRunTime();
	}

	@Override
	public void onReset() {
	}

	private void addRunTime() {
		// startTime 0 means not running, so a second halt adds nothing.
		if (startTime > 0) {
			elapsedMillis += SystemClock.uptimeMillis() - startTime;
			startTime = 0;
		}
	}

	public long getElapsedMillis() {
		return elapsedMillis;
	}
}

package com.alterel.util.scan;

import android.os.SystemClock;

import com.alterel.junk.cache.ControlListener;

/**
 * Adds up run time across pauses using uptimeMillis, which stops while the device sleeps.
 */
class ElapsedTimer implements ControlListener {

	private long elapsedMillis = 0;
	private long startTime = 0;

	 @Override
	public void onPrepare() {
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onPause() {
		// startTime 0 means not running, so a second onPause adds nothing.
		if (startTime > 0) {
			elapsedMillis += SystemClock.uptimeMillis() - startTime;
			startTime = 0;
		}
	}

	@Override
	public void onResume(long delaytime) {
		// A positive delay is added as already-elapsed time and does not restart the clock.
		if (delaytime > 0) {
			elapsedMillis += delaytime;
		} else {
			startTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public void onEnd() {
	}

	public long getElapsedMillis() {
		return elapsedMillis;
	}
}

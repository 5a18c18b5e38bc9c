/*
 * Routes activity creation and orientation requests through TranslucentOrFloatingFix first.
 */
package com.alterel.commonpermissions.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class TranslucentOrFloatingFragmentActivity extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the fix runs ahead of the framework's own setup.
		TranslucentOrFloatingFix.fixTargetOver26Bug(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Drops the orientation request silently when the fix says to.
		if (TranslucentOrFloatingFix.isStopRequestedOrientation(this)) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}
}

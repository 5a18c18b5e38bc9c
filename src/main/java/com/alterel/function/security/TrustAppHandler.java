/*
 * Refreshes the trust app activity's list on message 1. It holds the activity weakly so queued
 * messages do not keep it alive, and drops messages once the activity is collected or finishing.
 */
package com.alterel.function.security;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * SecurityTrustAppActivity使用的Handler，用于刷新与更新消息
 *
 */
class TrustAppHandler extends Handler
{
    private WeakReference<SecurityTrustAppActivity> activityRef = null;

	public TrustAppHandler(SecurityTrustAppActivity activity)
	{
		activityRef = new WeakReference<SecurityTrustAppActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		SecurityTrustAppActivity activity = activityRef.get();
		if (activity == null || activity.isFinishing())
			return;

		switch (msg.what)
		{
			case 1:
				activity.refreshList();
				break;
		}
	}
}

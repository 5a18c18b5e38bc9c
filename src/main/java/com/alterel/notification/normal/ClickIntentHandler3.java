/*
 * Does the same click relay as the style-2 handler, but for text notifications sent through the
 * dispatcher: on command 2 it tags the intent as style 3 and launches it by the owner's launch
 * type.
 */
package com.alterel.notification.normal;

import android.content.Context;
import android.content.Intent;

import com.ixvatra.security.core.MoSecurityApplication;

class ClickIntentHandler3 implements ResultCallback {
	final NotifyController owner;
	final Intent intent;

	ClickIntentHandler3(NotifyController notifyController, Intent clickIntent) {
		owner = notifyController;
		intent = clickIntent;
	}

	@Override
	public void onResult(int id, int cmd) {
		Context context = MoSecurityApplication.getInstance();
		if (context != null && intent != null) {
			if (cmd == 2) {
				// putExtra changes the caller's own Intent object, so the tag stays on it after
				// the launch.
				intent.putExtra("notify_style_type", (byte) 3);
				switch (owner.launchType) {
				case 1:
					context.startActivity(intent);
					break;
				case 2:
					context.startService(intent);
					break;
				case 3:
					context.sendBroadcast(intent);
					break;
				default:
					break;
				}
			}
		}
	}

}

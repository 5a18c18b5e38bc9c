/*
 * Shows a held-back frequent-start notification after the call has ended, building type-1
 * NotifyParams from the cached intent, title and text. It runs on the background handler one
 * second after dispatch. data is non-null and valid here because postFreqStartNotify checks both
 * before posting.
 */
package com.alterel.function.abnormal.notify;

import com.ixvatra.security.core.MoSecurityApplication;

class DelayedNotifyTask implements Runnable {
	final FreqStartNotifyData data;
	final AbnormalScenePhoneListener listener;

	DelayedNotifyTask(AbnormalScenePhoneListener listener, FreqStartNotifyData data) {
		this.listener = listener;
		this.data = data;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		MoSecurityApplication app = MoSecurityApplication.getInstance();
		if (data.isDanger) {
		}

		NotifyParams params = new NotifyParams();
		params.context = app;
		params.type = 1;
		params.intent = data.intent;
		params.title = data.title;
		params.text = data.text;
		params.isDirect = false;
		params.icon = null;
		params.isSilent = false;
		NotifyHelper.showNotification(params);
	}
}

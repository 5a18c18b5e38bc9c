/*
 * Runnable that AbnormalScenePhoneListener posts with a one-second delay when a queued CPU entry
 * is dispatched.
 */
package com.alterel.function.abnormal.notify;

class CpuNotifyTask implements Runnable {
	final AbnormalScenePhoneListener listener;

	CpuNotifyTask(AbnormalScenePhoneListener listener) {
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
	}
}

/*
 * Tracks whether the phone is in a call and holds back notifications raised during one. Callers
 * check isIdle() and, while a call is ringing or off-hook, queue a NotifyCacheEntry on the shared
 * pendingNotifies list through enqueue. When the state returns to idle, the most recently queued
 * entry is dispatched after a one-second delay on the background handler, and the list is cleared.
 */
package com.alterel.function.abnormal.notify;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alterel.worker.BackgroundThread;

import java.util.ArrayList;
import java.util.List;

public final class AbnormalScenePhoneListener extends PhoneStateListener {
	/**
	 * Static and starting true, so notifications go out directly until the first ringing or
	 * off-hook event arrives.
	 */
	private static boolean isIdle = true;
	private static final List<NotifyCacheEntry> pendingNotifies = new ArrayList<NotifyCacheEntry>(5);

	public static boolean isIdle() {return isIdle;}
	public static void enqueue(NotifyCacheEntry entry) {
		if (null != entry && entry.isValid()) {
			synchronized (pendingNotifies) {
				pendingNotifies.add(entry);
			}
		}
	}
	/**
	* 通话状态改变. 
	*
	* @see android.telephony.PhoneStateListener#onCallStateChanged(int, java.lang.String)
	*/
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				{
					isIdle = true;
					synchronized (pendingNotifies) {
						if (!pendingNotifies.isEmpty()) {
							// Only the newest entry is dispatched; older ones are cleared with it,
							// so at most one held-back notification follows each call.
							NotifyCacheEntry entry = pendingNotifies.get(pendingNotifies.size() - 1);
							dispatchPending(entry);

							pendingNotifies.clear();
						}
					}
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				{
					isIdle = false;
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				{
					isIdle = false;
				}
				break;
		}
	}

	private void dispatchPending(NotifyCacheEntry entry) {
		if (null == entry || !entry.isValid()) {
			return;
		}

		switch (entry.type) {
			case FREQSTART:
				{
					if (entry.payload instanceof FreqStartNotifyData) {
						this.postFreqStartNotify((FreqStartNotifyData)entry.payload);
					}
				}
				break;
			case CPU:
				{
					this.postCpuNotify();
				}
				break;
		}
	}

	private void postFreqStartNotify(FreqStartNotifyData data) {
		if (null != data && data.isValid()) {
			BackgroundThread.getHandler().postDelayed(new DelayedNotifyTask(this, data), 1000);
		}
	}

	private void postCpuNotify() {
		BackgroundThread.getHandler().postDelayed(new CpuNotifyTask(this), 1000);
	}

	public enum NotifyCacheType {
		FREQSTART,
		CPU
	}
}

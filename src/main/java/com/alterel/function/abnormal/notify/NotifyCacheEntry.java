/*
 * Queue item for AbnormalScenePhoneListener. It is valid only when both type and payload are set.
 */
package com.alterel.function.abnormal.notify;

public final class NotifyCacheEntry {
	public AbnormalScenePhoneListener.NotifyCacheType type;
	public Object payload;

	public boolean isValid() {
		return null != type && null != payload;
	}
}

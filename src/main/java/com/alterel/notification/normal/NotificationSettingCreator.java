/*
 * Rebuilds a NotificationSetting from a Parcel for the Parcelable machinery. It reads seven ints,
 * then one long, then a boolean array that holds ten flags.
 */
package com.alterel.notification.normal;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationSettingCreator implements
		Parcelable.Creator<NotificationSetting> {

	@Override
	public NotificationSetting createFromParcel(Parcel source) {
		return readSetting(source);
	}

	@Override
	public NotificationSetting[] newArray(int size) {
		return createArray(size);
	}

	/**
	 * The reads must follow the exact order in which the setting was written; one shifted read
	 * would put every later value in the wrong field.
	 */
	public NotificationSetting readSetting(Parcel source) {
		NotificationSetting setting = new NotificationSetting();
		setting.notifyId = source.readInt();
		setting.notifyType = source.readInt();
		setting.style = source.readInt();
		setting.strategy = source.readInt();
		setting.level = source.readInt();
		setting.styleGroup = source.readInt();
		setting.contentStyle = source.readInt();
		setting.timestamp = source.readLong();
		boolean[] array = source.createBooleanArray();
		// A null array counts as empty. Any array that is not exactly ten long is skipped as a
		// whole, so all ten flags keep the values a new NotificationSetting starts with.
		int arraySize = array != null ? array.length : 0;
		if (arraySize == 10) {
			int index = 0;
			setting.sound = array[index++];
			setting.instantShow = array[index++];
			setting.directShow = array[index++];
			setting.forceShow = array[index++];
			setting.fromService = array[index++];
			setting.vibrate = array[index++];
			setting.light = array[index++];
			setting.ongoing = array[index++];
			setting.autoCancel = array[index++];
			setting.ignoreForeground = array[index++];
		}
		return setting;
	}

	public NotificationSetting[] createArray(int size) {
		return new NotificationSetting[size];
	}
}

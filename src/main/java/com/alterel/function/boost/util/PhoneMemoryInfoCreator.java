package com.alterel.function.boost.util;

import android.os.Parcel;
import android.os.Parcelable;

final class PhoneMemoryInfoCreator implements Parcelable.Creator{


	@Override
	public Object[] newArray(int size) {
		return createInfoArray(size);
	}

	@Override
	public Object createFromParcel(Parcel source) {
        return createInfo(source);
	}

	/**
	 * Field order must match what the writer puts into the parcel: long, long, int, int, long.
	 */
	public IPhoneMemoryInfo createInfo(Parcel source) {
		PhoneMemoryInfo info = new PhoneMemoryInfo();
		info.total = source.readLong();
		info.available = source.readLong();
		info.usagePercent = source.readInt();
		info.level = source.readInt();
		info.timestamp = source.readLong();
        return info;
    }

    public IPhoneMemoryInfo[] createInfoArray(int size) {
        return new PhoneMemoryInfo[size];
    }

}

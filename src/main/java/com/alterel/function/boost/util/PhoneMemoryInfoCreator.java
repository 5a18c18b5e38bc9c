package com.alterel.function.boost.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.alterel.function.watcher.PhoneMemoryInfo;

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
		long total = source.readLong();
		long available = source.readLong();
		// usage percent, level and raw available follow; they are worked out again from the
		// two totals
		source.readInt();
		source.readInt();
		source.readLong();
        return new PhoneMemoryInfo(total, available);
    }

    public IPhoneMemoryInfo[] createInfoArray(int size) {
        return new PhoneMemoryInfo[size];
    }

}

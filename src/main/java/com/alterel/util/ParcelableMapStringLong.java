/*
 * Parcelable wrapper around a String-to-Long map. The constructor rejects null, writeToParcel
 * writes the map with writeMap, and CREATOR builds instances from a parcel.
 */
package com.alterel.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class ParcelableMapStringLong implements Parcelable {
	
	public static final Parcelable.Creator<ParcelableMapStringLong> CREATOR = new MapStringLongCreator();
	
	public Map<String, Long> data;
	
	public ParcelableMapStringLong(Map<String, Long> data) {
		this.data = data;
		// The check comes after the assignment, but a null argument still throws before the object
		// can be used.
		if (data == null) {
			throw new NullPointerException();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		assert data != null;
		dest.writeMap(data);
	}
	

}

package com.alterel.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class ParcelableMapStringPathInfoList implements Parcelable {
	
	/**
	 * Parcel looks up a public static field named CREATOR to rebuild this type.
	 */
	public static final Parcelable.Creator<ParcelableMapStringPathInfoList> CREATOR = new MapStringPathInfoListCreator();

	private Map<String, List<ParcelablePathItemInfo>> pathInfos = null;
	
	public void setPathInfos(Map<String, List<ParcelablePathItemInfo>> pathInfos) {
		this.pathInfos = pathInfos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// With no map set, writeMap writes the null marker, which the reading side reads as an
		// empty map.
		dest.writeMap(pathInfos);
	}

}

/*
 * Carries one path and its byte size through a Parcel. CREATOR must read them back in the written
 * order: string first, then long.
 */
package com.alterel.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A path with its size, passed between processes; written as path then size.
 */
public class ParcelablePathItemInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PathItemInfoCreator();

    public String path;
    public long size;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
    }
}

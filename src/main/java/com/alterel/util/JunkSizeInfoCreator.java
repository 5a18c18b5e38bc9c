/*
 * Rebuilds ParcelableJunkSizeInfo objects from a Parcel and allocates typed arrays for them, with
 * the Parcelable.Creator methods delegating to typed helpers.
 */
package com.alterel.util;

import android.os.Parcel;
import android.os.Parcelable;

final class JunkSizeInfoCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public ParcelableJunkSizeInfo[] newArrayOf(int size) {
        ParcelableJunkSizeInfo infos[] = new ParcelableJunkSizeInfo[size];
        return infos;
    }

    public ParcelableJunkSizeInfo readFromParcel(Parcel source) {
        ParcelableJunkSizeInfo info = new ParcelableJunkSizeInfo();
        // Parcel reads are positional, so type, name, count and size must stay in the order they
        // were written.
        info.type = source.readInt();
        info.name = source.readString();
        info.count = source.readInt();
        info.size = source.readLong();
        return info;
    }
}

/*
 * Rebuilds ParcelablePathItemInfo objects from a Parcel and allocates typed arrays, with the
 * untyped Creator methods delegating to typed helpers.
 */
package com.alterel.util;

import android.os.Parcel;
import android.os.Parcelable;

final class PathItemInfoCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    @Override
    public Object createFromParcel(final Parcel source) {
        return readFromParcel(source);
    }

    public ParcelablePathItemInfo[] newArrayOf(int size) {
        ParcelablePathItemInfo infos[] = new ParcelablePathItemInfo[size];
        return infos;
    }

    public ParcelablePathItemInfo readFromParcel(final Parcel source) {
        ParcelablePathItemInfo pathItemInfo = new ParcelablePathItemInfo();
        // Reads are positional: the path string comes before the long size, matching the write
        // order.
        pathItemInfo.path = source.readString();
        pathItemInfo.size = source.readLong();
        return pathItemInfo;
    }
}

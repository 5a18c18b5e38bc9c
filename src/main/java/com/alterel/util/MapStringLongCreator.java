/*
 * Rebuilds a ParcelableMapStringLong by reading a parcelled map into a fresh ArrayMap and wrapping
 * it; newArray allocates typed arrays.
 */
package com.alterel.util;

import android.os.Parcel;
import android.os.Parcelable;

import android.util.ArrayMap;

final class MapStringLongCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public ParcelableMapStringLong[] newArrayOf(int size) {
        ParcelableMapStringLong infos[] = new ParcelableMapStringLong[size];
        return infos;
    }

    public ParcelableMapStringLong readFromParcel(Parcel source) {
        final ArrayMap<String, Long> map = new ArrayMap<String, Long>();
        // readMap fills the given map in place; the class loader resolves any parcelled values
        // that need one.
        source.readMap(map,ArrayMap.class.getClassLoader());
        return  new ParcelableMapStringLong(map);
    }
}

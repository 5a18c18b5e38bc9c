/*
 * Rebuilds a ParcelableMapStringPathInfoList from a Parcel: the map of string keys to path-item
 * lists is read into a new ArrayMap and then set on a new holder.
 */
package com.alterel.util;

import android.os.Parcel;
import android.os.Parcelable;

import android.util.ArrayMap;

import java.util.List;

final class MapStringPathInfoListCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    @Override
    public Object createFromParcel(final Parcel source) {
        return readFromParcel(source);
    }

    public ParcelableMapStringPathInfoList[] newArrayOf(int size) {
        ParcelableMapStringPathInfoList infos[] = new ParcelableMapStringPathInfoList[size];
        return infos;
    }

    public ParcelableMapStringPathInfoList readFromParcel(Parcel source) {
        ArrayMap<String, List<ParcelablePathItemInfo>> _map = new ArrayMap<String, List<ParcelablePathItemInfo>>();
        // The loader of ParcelablePathItemInfo is passed so list elements of that type can be
        // unmarshalled.
        source.readMap(_map,ParcelablePathItemInfo.class.getClassLoader());
        ParcelableMapStringPathInfoList infos =new ParcelableMapStringPathInfoList();
        infos.setPathInfos(_map);
        return infos;
    }
}

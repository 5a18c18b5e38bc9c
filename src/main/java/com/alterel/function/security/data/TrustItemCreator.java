/*
 * Parcelable creator that rebuilds a TrustItem field by field.
 */
package com.alterel.function.security.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TrustItemCreator implements Parcelable.Creator<TrustItem> {
    @Override
    public TrustItem createFromParcel(Parcel in){
        return readTrustItem(in);
    }
    @Override
    public TrustItem[] newArray(int size){
        return newTrustItemArray(size);
    }
    public TrustItem readTrustItem(Parcel in){
        TrustItem trustItem = new TrustItem();
        // Read order is fixed: type, packageName, versionCode, appName, signature, path, time,
        // read as int, string, int, three strings and long. Data written in any other order lands
        // in the wrong fields.
        trustItem.type = in.readInt();
        trustItem.packageName = in.readString();
        trustItem.versionCode = in.readInt();
        trustItem.appName = in.readString();
        trustItem.signature = in.readString();
        trustItem.path = in.readString();
        trustItem.time = in.readLong();
        return trustItem;
    }
    public TrustItem[] newTrustItemArray(int size){
        return new TrustItem[size];
    }
}

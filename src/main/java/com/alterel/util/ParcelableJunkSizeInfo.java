/*
 * Carries one junk category's type, name, count and byte size through a Parcel. CREATOR must read
 * the four fields back in exactly the order that writeToParcel writes them.
 */
package com.alterel.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The count and size of one kind of junk, passed between processes; written as type, name, count,
 * size.
 */
public class ParcelableJunkSizeInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new JunkSizeInfoCreator();

    public int type;
    public String name;
    public int count;
    public long size;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeLong(size);
    }
}

/*
 * Holds one immutable memory change, a type code and a long value, and flattens it into a Parcel
 * so it can cross the IPC as an argument.
 */
package com.alterel.synipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A change of memory reported to IBoostDataManager: what caused it and the value that goes with it
 * (e.g. the bytes a clean released).
 */
public class MemoryChangeParam implements Parcelable {
    public final int type;
    public final long value;

    public MemoryChangeParam(int type, long value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the long, and createFromParcel reads them in that same order;
        // swapping either side would misread type and value.
        dest.writeInt(type);
        dest.writeLong(value);
    }

    public static final Parcelable.Creator<MemoryChangeParam> CREATOR = new Parcelable.Creator<MemoryChangeParam>() {
        @Override
        public MemoryChangeParam createFromParcel(Parcel in) {
            int type = in.readInt();
            long value = in.readLong();
            return new MemoryChangeParam(type, value);
        }

        @Override
        public MemoryChangeParam[] newArray(int size) {
            return new MemoryChangeParam[size];
        }
    };
}

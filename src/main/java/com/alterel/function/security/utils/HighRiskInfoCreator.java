/*
 * Rebuilds a HighRiskInfo from a parcel by reading twelve values in a fixed order. Any change to
 * the writer's order must be made here too, or every later field is read shifted.
 */
package com.alterel.function.security.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads HighRiskInfo in the order its writeToParcel writes.
 */
final class HighRiskInfoCreator implements Parcelable.Creator<HighRiskInfo> {
    @Override
    public HighRiskInfo createFromParcel(Parcel in) {
        HighRiskInfo info = new HighRiskInfo();
        info.sha1 = in.readString();
        info.filePath = in.readString();
        info.fileName = in.readString();
        info.version = in.readString();
        info.description = in.readString();
        info.digest = in.readString();
        info.packageName = in.readString();
        // The flag is stored as an int, and only the value 1 means true.
        info.safe = in.readInt() == 1;
        info.repairType = in.readString();
        info.repairUrl = in.readString();
        info.riskName = in.readString();
        info.url = in.readString();
        return info;
    }

    @Override
    public HighRiskInfo[] newArray(int size) {
        // The array's slots are all null until filled.
        return new HighRiskInfo[size];
    }
}

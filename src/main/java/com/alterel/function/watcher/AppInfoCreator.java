/*
 * Rebuilds AppInfo objects from a Parcel and makes typed arrays of them, as Android's Parcelable
 * contract requires.
 */
package com.alterel.function.watcher;

import android.os.Parcel;
import android.os.Parcelable;

final class AppInfoCreator implements Parcelable.Creator<AppInfo> {
    @Override
    public AppInfo createFromParcel(Parcel parcel) {
        return new AppInfo(parcel);
    }

    @Override
    public AppInfo[] newArray(int size) {
        return new AppInfo[size];
    }
}

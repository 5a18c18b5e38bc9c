/*
 * Holds per-package usage figures (last open time, total open time, open count) that can cross
 * processes as a Parcelable or be saved through Java serialization. Each parcel starts with a
 * magic int, and readFromParcel checks it before reading the other fields in the same order
 * writeToParcel wrote them.
 */
package com.alterel.function.watcher;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AppInfo implements Parcelable, Serializable {
    private static final long  serialVersionUID = 7429860549992076500L;
    private long    id;
    private String  packageName;
    private long    lastOpenTime;
    private long    totalOpenTime;
    private int     totalOpenCount;

    /**
     * An instance field, not static, so Java serialization stores it with each object; it is the
     * first int written to every parcel.
     */
    private int MAGIC_CODE = 0x4149;



    public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfoCreator();

    /**
     * Starts in the cleared state: id -1, no package name and all counters zero.
     */
    public AppInfo() {
        this.clearInfo();
    }

    public AppInfo(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * Copies every field except the magic code, which gets its default from the field initializer.
     */
    public AppInfo(AppInfo appInfo) {
        this.id = appInfo.id;
        this.packageName = appInfo.packageName;
        this.lastOpenTime = appInfo.lastOpenTime;
        this.totalOpenTime = appInfo.totalOpenTime;
        this.totalOpenCount = appInfo.totalOpenCount;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public long getTotalOpenTime() {
        return totalOpenTime;
    }

    public void setTotalOpenTime(long totalOpenTime) {
        this.totalOpenTime = totalOpenTime;
    }

    public int getTotalOpenCount() {
        return totalOpenCount;
    }

    public void setTotalOpenCount(int totalOpenCount) {
        this.totalOpenCount = totalOpenCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void clearInfo() {
        // Unlike the Parcel constructor, which leaves id at 0 when the magic check fails, a
        // cleared record has id -1.
        this.id              = ((long) -1);
        this.packageName     = null;
        this.lastOpenTime    = 0;
        this.totalOpenCount  = 0;
        this.totalOpenTime   = 0;
    }



    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel exactly; changing one side without the other
        // shifts every later read.
        dest.writeInt(MAGIC_CODE);
        dest.writeLong(id);
        dest.writeString(packageName);
        dest.writeLong(lastOpenTime);
        dest.writeLong(totalOpenTime);
        dest.writeInt(totalOpenCount);
    }

    public void readFromParcel(Parcel parcel) {
        int nMagic = parcel.readInt();
        // On a mismatch nothing more is read, so the fields keep their earlier values (id 0 and a
        // null name when called from the Parcel constructor) and the parcel position stays just
        // past the magic int.
        if(nMagic != this.MAGIC_CODE) {
            return;
        }

        this.id = parcel.readLong();
        this.packageName = parcel.readString();
        this.lastOpenTime = parcel.readLong();
        this.totalOpenTime  = parcel.readLong();
        this.totalOpenCount = parcel.readInt();
    }
}

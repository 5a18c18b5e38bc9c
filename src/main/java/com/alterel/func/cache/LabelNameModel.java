/*
 * Mutable label record (key, name, note, count) that is passed through a Parcel. writeToParcel and
 * readFromParcel must keep the same field order: long, string, string, long.
 */
package com.alterel.func.cache;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelNameModel implements Parcelable{
    public long labelKey;//标签主键
    public String labelName;//标签名称
    public String labelNote;//标签注释
    public Long labelCount;// 标签数量
    /**
     * The Parcelable framework uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LabelNameModel> CREATOR = new LabelNameModelCreator();

    public LabelNameModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(labelKey);
        dest.writeString(labelName);
        dest.writeString(labelNote);
        // labelCount is a boxed Long and is unboxed here, so a null count is
        // written as 0.
        dest.writeLong(labelCount == null ? 0L : labelCount);
    }
    
    public void readFromParcel(Parcel src){
        labelKey = src.readLong();
        labelName = src.readString();
        labelNote = src.readString();
        // The count is read back as a primitive long, so a count that was null when written comes
        // back as 0, never null.
        labelCount = src.readLong();
    }

    public LabelNameModel(Parcel in){
        readFromParcel(in);
    }
}

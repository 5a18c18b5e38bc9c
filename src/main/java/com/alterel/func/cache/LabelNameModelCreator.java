/*
 * A Parcelable creator for LabelNameModel; all field reading is left to the model's Parcel
 * constructor, which must read in the same order the fields were written.
 */
package com.alterel.func.cache;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds LabelNameModel objects from a parcel.
 */
final class LabelNameModelCreator implements Parcelable.Creator<LabelNameModel> {
    @Override
    public LabelNameModel createFromParcel(Parcel source) {
        return new LabelNameModel(source);
    }

    @Override
    public LabelNameModel[] newArray(int size) {
        // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
        // expects.
        return new LabelNameModel[size];
    }
}

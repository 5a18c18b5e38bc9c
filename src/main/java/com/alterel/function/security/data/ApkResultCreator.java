/*
 * Parcelable creator behind IApkResult.CREATOR that rebuilds an ApkResultImpl. It reads seven
 * strings in the order ApkResultImpl.writeToParcel writes them, then the virus, adware and payment
 * blocks, each through its own readFromParcel.
 */
package com.alterel.function.security.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ApkResultCreator implements Parcelable.Creator<IApkResult> {
    @Override
    public IApkResult createFromParcel(Parcel in){
        return readApkResult(in);
    }
    @Override
    public IApkResult[] newArray(int size){
        return newApkResultArray(size);
    }
    public IApkResult readApkResult(Parcel in){
        ApkResultImpl apkResult = new ApkResultImpl();
        apkResult.filePath = in.readString();
        apkResult.label = in.readString();
        apkResult.md5 = in.readString();
        apkResult.signature = in.readString();
        apkResult.packageName = in.readString();
        apkResult.apkPath = in.readString();
        apkResult.certSignature = in.readString();
        // Each block reader returns a fresh object even for a 0 marker, so null virus, adware or
        // payment data comes back as empty objects, not nulls.
        apkResult.virusData = VirusDataImpl.readFromParcel(in);
        apkResult.adwareData = AdwareDataImpl.readFromParcel(in);
        apkResult.paymentData = PaymentDataImpl.readFromParcel(in);
        return apkResult;
    }
    public IApkResult[] newApkResultArray(int size){
        return new IApkResult[size];
    }
}

/*
 * Trust-list record that can be passed between components as a Parcelable. It is built either from
 * a stored row or, for a fresh entry, from a package name, a type and an app name. Getters exist
 * under both the column names and the field names, and getLabel picks the text to display. Neither
 * id nor appLabel is written to the parcel.
 */
package com.alterel.function.security.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One entry of the trust list. In the trust_list table the app name is kept in "title", the
 * signature in "subtitle" and the path in "describe"; writeToParcel keeps the field order that
 * TrustItemCreator reads.
 */
public class TrustItem implements Parcelable {

    public static final Parcelable.Creator<TrustItem> CREATOR = new TrustItemCreator();

    int id;
    int type;
    String packageName = "";
    /**
     * No constructor sets versionCode, so it stays 0 unless assigned directly within the package;
     * it is still parcelled.
     */
    int versionCode;
    String appName = "";
    String signature = "";
    String path = "";
    long time;

    /** Label looked up for display; not stored and not parcelled. */
    public String appLabel;

    public TrustItem() {
    }

    public TrustItem(int id, String pkgName, int type, String title, String subtitle,
                     String describe, long time) {
        this.id = id;
        // Unlike the field defaults, these values are stored as given, so a null argument leaves
        // that field null.
        this.packageName = pkgName;
        this.type = type;
        this.appName = title;
        this.signature = subtitle;
        this.path = describe;
        this.time = time;
    }

    public TrustItem(String pkgName, int type, String appName) {
        // A fresh entry has id 0, an empty signature and path, and the current time in
        // milliseconds.
        this(0, pkgName, type, appName, "", "", System.currentTimeMillis());
    }

    public int getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPkgName() {
        return packageName;
    }

    public String getTitle() {
        return appName;
    }

    public String getSubtitle() {
        return signature;
    }

    public String getDescribe() {
        return path;
    }

    /**
     * The looked-up label when there is one, else the stored app name, else the package name.
     */
    public String getLabel() {
        if (!TextUtils.isEmpty(appLabel)) {
            return appLabel;
        }
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A Parcel has no field tags, so a field added here needs the same position on the reading
        // side.
        out.writeInt(type);
        out.writeString(packageName);
        out.writeInt(versionCode);
        out.writeString(appName);
        out.writeString(signature);
        out.writeString(path);
        out.writeLong(time);
    }
}

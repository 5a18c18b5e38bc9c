/*
 * Holds an adware name and description and carries them through an Android Parcel behind an int
 * marker: 1 means the two strings follow, 0 means none. writeNullable and readFromParcel pair with
 * writeToParcel. The getters pass each field through SecurityUrlHelper.toSafeString before it is
 * returned or written.
 */
package com.alterel.function.security.data;

import android.os.Parcel;

import com.alterel.function.security.utils.SecurityUrlHelper;

/**
 * 广告数据.
 */
public class AdwareDataImpl implements DataInterface$IAdwareData{

    // 名称.
    public String name;

    // 描述.
    public String description;

    public static void writeNullable(AdwareDataImpl data, Parcel out, int flags) {
        if(data != null) {
            data.writeToParcel(out, flags);
        }else{
            // 写入标志.
            out.writeInt(0); // false.
        }
    }

    /**
     * A 0 marker still yields a new object, with name and description left null, so the caller
     * never gets null back.
     */
    public static AdwareDataImpl readFromParcel(Parcel in) {
        AdwareDataImpl data = new AdwareDataImpl();
        boolean isNotNull = in.readInt() == 1;
        if(isNotNull) {
            data.name = in.readString();
            data.description = in.readString();
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // 写入标志.
        out.writeInt(1);

        // 写入成员.
        out.writeString(getName());
        out.writeString(getDescription());
    }

    @Override
    public String getName() {
        return SecurityUrlHelper.toSafeString(this.name, false);
    }

    @Override
    public String getDescription() {
        return SecurityUrlHelper.toSafeString(this.description, false);
    }
}

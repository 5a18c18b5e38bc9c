/*
 * Holds a payment-risk name and description and carries them through a Parcel behind an int
 * marker: 1 means two strings follow, 0 means none. readFromParcel and writeNullable pair with
 * writeToParcel. The getters pass each field through SecurityUrlHelper.toSafeString.
 */
package com.alterel.function.security.data;

import android.os.Parcel;

import com.alterel.function.security.utils.SecurityUrlHelper;

public class PaymentDataImpl implements DataInterface$IPaymentData {

    // 名称.
    public String name;

    // 描述.
    public String description;

    /**
     * A 0 marker still returns a new object with both fields null, never null itself.
     */
    public static PaymentDataImpl readFromParcel(Parcel in) {
        PaymentDataImpl data = new PaymentDataImpl();
        boolean isNotNull = in.readInt() == 1;
        if(isNotNull) {
            data.name = in.readString();
            data.description = in.readString();
        }
        return data;
    }

    public static void writeNullable(PaymentDataImpl data, Parcel out, int flags) {
        if(data != null) {
            data.writeToParcel(out, flags);
        }else{
            // 写入标志.
            out.writeInt(0); // false.
        }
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

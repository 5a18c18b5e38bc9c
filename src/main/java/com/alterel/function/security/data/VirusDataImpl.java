/*
 * Holds one detection's name, family, description, type and signature and carries them through a
 * Parcel behind an int marker: 1 before the five fields, 0 for none. Only type decides isVirus: 1
 * and 4 count, and the default 2 does not.
 */
package com.alterel.function.security.data;

import android.os.Parcel;

/**
 * 病毒验证数据.
 */
public class VirusDataImpl implements DataInterface$IVirusData{

    // 病毒名.
    public String name = "";

    // 病毒分族.
    public String family = "";

    // 病毒描述.
    public String description = "";

    // 病毒类型.
    public int type = 2;

    // Signature digest of the APK.
    public String signature = "";

    /**
     * A null data writes only the 0 marker, and readFromParcel then stops after that int.
     */
    public static void writeNullable(VirusDataImpl data, Parcel out, int flags){
        if(data != null){
            // 写入数据 - 成员.
            data.writeToParcel(out, flags);
        }else {
            // 写入标志.
            out.writeInt(0); // false.
        }
    }

    public static VirusDataImpl readFromParcel(Parcel in){
        // 数据.
        VirusDataImpl data = new VirusDataImpl();

        // 判断不为空
        boolean bNotNull = in.readInt() == 1;
        // A 0 marker returns an object with the field defaults, empty strings and type 2, so its
        // isVirus is false.
        if(bNotNull) {

            // 读 类型 数据.
            data.name = in.readString();
            data.family = in.readString();
            data.description = in.readString();
            data.type = in.readInt();
            data.signature = in.readString();
        }

        // 返回.
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match readFromParcel: name, family, description, type, then signature.
     */
    @Override
    // writeNullable(...)调用.
    public void writeToParcel(Parcel out, int flags) {
        // 写标志位.
        out.writeInt(1); // true

        // 写入数据 - 成员.
        out.writeString(this.name);
        out.writeString(this.family);
        out.writeString(this.description);
        out.writeInt(this.type);
        out.writeString(this.signature);
    }

    @Override
    public String getName() {
        // Concatenating with "" turns a null field into the text "null", so these getters never
        // return null.
        return "" + this.name;
    }

    @Override
    public String getDescription() {
        return "" + this.description;
    }

    @Override
    public String getFamily() {
        return "" + this.family;
    }

    @Override
    public String getVirusName() {
        return getName();
    }

    @Override
    public String getSignature() {
        return "" + this.signature;
    }

    @Override
    public boolean isVirus() {
        return this.type == 1 || this.type == 4;
    }
}

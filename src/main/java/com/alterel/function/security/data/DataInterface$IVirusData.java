package com.alterel.function.security.data;

import android.os.Parcelable;

/**
 * 病毒信息.
 */
public interface DataInterface$IVirusData extends Parcelable {

    /**
     * 获得病毒名.
     */
    String getName();

    /**
     * 是否病毒并返回结果.
     */
    boolean isVirus();

    /**
     * 获得病毒分族.
     * */
    String getFamily();

    /**
     * 获得病毒描述.
     * */
    String getDescription();

    /**
     * 获得病毒名 (same as getName).
     */
    String getVirusName();

    /**
     * Signature digest of the APK the virus was found in.
     */
    String getSignature();
}

package com.alterel.function.security.data;

import android.os.Parcelable;

public interface IApkResult extends Parcelable {

    /**
     * Rebuilds every IApkResult as an ApkResultImpl.
     */
    public static final Creator<IApkResult> CREATOR = new ApkResultCreator();

    /**
     * 是否风险应用.
     */
    boolean isRisky();

    /**
     * 是否有安全问题.
     */
    boolean hasVirus();

    /**
     * 是否风险签名.
     */
    boolean isRiskSignature();

    /**
     * Whether the APK risk flags mark this package as adware.
     */
    boolean isAdwareFlagged();

    /**
     * 获得文件路径.
     */
    String getFilePath();

    /**
     * 获得解析后的文件路径.
     * */
    String getDecodedPath();

    /**
     * 获得应用标签.
     */
    String getLabel();

    /**
     * 获得md5.
     */
    String getMd5();

    /**
     * 获得病毒数据.
     */
    DataInterface$IVirusData getVirusData();

    /**
     * 获得广告数据.
     */
    DataInterface$IAdwareData getAdwareData();

    /**
     * 获得付费数据.
     */
    DataInterface$IPaymentData getPaymentData();

    /**
     * Whether the virus data marks a virus.
     */
    boolean isVirus();

    /**
     * Whether the result carries adware data and the risk flags mark adware.
     */
    boolean isAdware();

    /**
     * Whether the result carries payment-risk data.
     */
    boolean isPayment();

    /**
     * Key of an installed app for icon and report lookups: its package name (the file path for an
     * APK file that is not installed).
     */
    String getApkPath();

    /**
     * Path of the APK file on storage.
     */
    String getSdApkPath();

    /**
     * Package name and signature digest of the APK.
     */
    ApkInfo getInfo();
}

/*
 * Immutable pair of an APK's package name and signature. Null inputs become empty strings, so the
 * getters never return null.
 */
package com.alterel.function.security.data;

/**
 * Package facts of a scanned APK: its package name and signature digest (MD5 of the first signing
 * certificate).
 */
public class ApkInfo {

    private final String packageName;
    private final String signature;

    public ApkInfo(String packageName, String signature) {
        this.packageName = packageName == null ? "" : packageName;
        this.signature = signature == null ? "" : signature;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }
}

/*
 * Holds both the request and the answer of one APK check: the constructor fills appInfo, and a
 * local or cloud query later sets result and errorCode.
 */
package com.alterel.cleancloud.core.security;

/**
 * One APK to be judged: what is known of it (appInfo) and, once answered, the verdict (result:
 * value is the virus name, level 0 clean, 1 adware, 2 payment risk, 3 virus).
 */
public class SecurityQueryItem {

    /** Answered from the virus library on the device. */
    public static final int SOURCE_LOCAL = 0;
    /** Answered from the cache of earlier answers, else the virus library. */
    public static final int SOURCE_CACHE = 1;
    /** Asked of the cloud. */
    public static final int SOURCE_CLOUD = 2;

    public final AppInfo appInfo = new AppInfo();
    public SecurityItem result;
    /** 0 once answered; -1 before. */
    public int errorCode = -1;

    public SecurityQueryItem(String packageName, String apkMd5, String signMd5, int querySource) {
        // Null inputs become empty strings, so the cache key and the written strings get no null
        // at construction.
        appInfo.packageName = packageName == null ? "" : packageName;
        appInfo.apkMd5 = apkMd5 == null ? "" : apkMd5;
        appInfo.signMd5 = signMd5 == null ? "" : signMd5;
        appInfo.querySource = querySource;
    }

    public static class AppInfo {
        public String packageName;
        public String apkMd5;
        public String signMd5;
        public int querySource;
    }
}

/*
 * Contract the host app implements, and InfocConfig holds, so that the reporting can reach app
 * storage and device facts. Several members come in get/set pairs over values the app stores: last
 * batch report time, Ifcpds values, Ra values, app version code, crash-so flag and cmlite
 * installer. The rest answer device and app questions or provide helpers for hashing and file
 * checks. InfocConfig.getUserId relies on getAndroidId, and any of these may be called only after
 * the app has set an implementation.
 */
package com.alterel.kinfoc.base;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.InputStream;

/**
 * What the reporting needs from the host app (preferences, device and app facts, helpers); the
 * app supplies it to InfocConfig.setEnvironment.
 */
public abstract class InfocEnvironment {
    public abstract boolean isAppFlagSet();

    public abstract Application getApplication();

    public abstract long getLastBatchReportTime();

    /**
     * Pairs with getLastBatchReportTime; the implementation decides where the value is kept.
     */
    public abstract void setLastBatchReportTime(long time);

    public abstract File getUpdateDir();

    public abstract String getFileMd5(File f);

    public abstract String getStreamMd5(InputStream is);

    public abstract boolean isReportAllowed(boolean isNight);

    public abstract String getPrefsName();

    public abstract String getDirPath();

    public abstract String getDirPathAlt();

    public abstract boolean isReportInfoAllowed();

    public abstract long getCmFirstInstallTime();

    public abstract void setIfcpdsValue(String key, String value);

    /**
     * Pairs with setIfcpdsValue as a string store keyed by name.
     */
    public abstract String getIfcpdsValue(String key);

    public abstract int getAppVersionCode();

    public abstract int getProductId();

    public abstract void setAppVersionCode(int code);

    /**
     * Pairs with setRaValue as a long store keyed by name.
     */
    public abstract long getRaValue(String key);

    public abstract void setRaValue(String key, long value);

    public abstract void stopRemoteService();

    public abstract boolean isRemoteServiceRunning();

    public abstract void setCrashSoReported(boolean isReport);

    public abstract boolean isCrashSoReported();

    public abstract int getAppChannel();

    public abstract byte getSoftType();

    public abstract int getAppVersion(Context context);

    public abstract int getLaunchCount();

    public abstract String getDeviceId();

    public abstract String getMacAddress();

    public abstract String getAndroidId();

    public abstract boolean verifyFile(String strMd5, File f, boolean fastVerify);

    public abstract int mapCode(int org);

    /**
     * Whether min and max themselves can be returned is left to the implementation.
     */
    public abstract int pickInRange(int min, int max);

    public abstract boolean isDeviceRooted();

    public abstract String getCountryCode();

    public abstract String getBaseVersion();

    public abstract String getBaseTimezone();

    public abstract int getScreenDensity();

    public abstract int getPlatformId();

    public abstract String getEntryFlag();

    public abstract String getLocaleTag(boolean allowGoogleCn);

    public abstract int getActType();

    public abstract boolean isTodayFirstReport();

    public abstract boolean hasGoogleAccount();

    public abstract String getCmliteInstaller();

    public abstract void setCmliteInstaller(String str);
}

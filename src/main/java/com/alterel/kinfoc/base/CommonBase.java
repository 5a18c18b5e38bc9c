/*
 * Declares an abstract provider of app and device information (SDK level, channel, version,
 * identifiers, preferences, file and stream reading, network state and assorted flags and values)
 * kept in one process-wide static slot. Other code reaches it through getInstance, so a concrete
 * subclass must be registered with setInstance first; getInstance throws rather than returning
 * null.
 */
package com.alterel.kinfoc.base;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.InputStream;

public abstract class CommonBase {

    /**
     * Holds the registered implementation; it stays null until setInstance is called.
     */
    private static CommonBase instance = null;

    /**
     * Returns the registered implementation. When none is set it throws a RuntimeException instead
     * of returning null, so callers need no null check but fail fast on a missing registration.
     */
    public static CommonBase getInstance() {
        if(instance == null) {
            throw new RuntimeException("Virtual Commmon Base is null");
        }

        return instance;
    }

    /**
     * Replaces any earlier registration. Passing null clears the slot, so later getInstance calls
     * throw again.
     */
    public static void setInstance(CommonBase objCommonBase) {
        instance = objCommonBase;
    }

    public abstract int getSdkVersion();
    public abstract String getChannel();
    public abstract String getVersionName();

    public abstract int getBuildType();

    public abstract boolean isOverseas();
    public abstract String getProcessName();

    /**
     * Note the argument order: the upper bound comes first, then the lower.
     */
    public abstract int getRandomInt(int max, int min);

    public abstract int getAppVersionCode(Context context);

    public abstract String readFileText(File file);
    public abstract String readStreamText(InputStream inputStream);

    public abstract String getStringPref( final String key );
    public abstract int getIntPref(int preKey);
    public abstract boolean setBoolPref(boolean flag);
    public abstract boolean copyFile(String fileName, File dstFile, boolean replace);

    public abstract void setIntPref( int curr );
    public abstract void setLongPref(long curr);
    public abstract void setLongPrefByKey( final String key, final long value );
    public abstract void setStringPref(String key, String value);

    public abstract void setFlag(boolean flag);
    public abstract boolean isFlagSet();
    public abstract String getStringForFlag(boolean flag);

    public abstract void setStringKey( final String value );

    public abstract Application getApplication();

    public abstract long getTimestamp();

    public abstract File getCacheDir();

    public abstract String getImei();
    public abstract String getMacAddress();
    public abstract String getDeviceId();

    public abstract boolean isNetworkAvailable();

    public abstract long getLongValue();

    public abstract int getIntValue();
    public abstract int getExtraIntValue();
    public abstract void clearCache();
    public abstract boolean isEnabled();
    public abstract boolean isReady();
    public abstract int getCountValue();
    public abstract byte getByteValue();
    public abstract int getRetryCount();
    public abstract long getLongPref( String key );

    public abstract String getServerUrl();
    public abstract String getUserId();
    public abstract String getRegion();
    public abstract int getTimeoutValue();

    public abstract boolean isDebug();
    public abstract boolean isTestMode();

    public abstract String getProductName();

    public abstract String getLanguage();

}

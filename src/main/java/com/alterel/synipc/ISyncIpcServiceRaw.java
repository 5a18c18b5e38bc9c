/*
 * Same sixteen calls as ISyncIpcService but with no checked exceptions, dispatched by
 * ISyncIpcServiceRaw$Stub.
 */
package com.alterel.synipc;

import android.os.IInterface;

/**
 * Because no method declares RemoteException, implementations can only report failure with
 * unchecked exceptions.
 */
public interface ISyncIpcServiceRaw extends IInterface {
    boolean isAvailable();
    int getVersionCode();
    void startSync();
    void stopSync();
    void flushCache();
    void setBooleanPref(String key, boolean value);
    void setLongPref(String key, long value);
    void setIntPref(String key, int value);
    void setStringPref(String key, String value);
    boolean isConnected();
    int getArchiveEntryCount(String filepath);
    boolean isUpdateAvailable();
    long getCurrentTime();
    void resetSession();
    boolean isSupported(int featureId);
    int getStatus(int featureId);
}

/*
 * Declares the sixteen calls shared by ISyncIpcService$Stub$Proxy on the client side and
 * ISyncIpcService$Stub on the server side, so a caller holds the same type whether it has the
 * local object or a remote proxy.
 */
package com.alterel.synipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISyncIpcService extends IInterface {
    boolean isAvailable() throws RemoteException;
    int getVersionCode() throws RemoteException;
    void startSync() throws RemoteException;
    void stopSync() throws RemoteException;
    void flushCache() throws RemoteException;
    void setBooleanPref(java.lang.String key, boolean value) throws RemoteException;
    void setLongPref(java.lang.String key, long value) throws RemoteException;
    void setIntPref(java.lang.String key, int value) throws RemoteException;
    void setStringPref(java.lang.String key, java.lang.String value) throws RemoteException;
    /**
     * The only call without throws RemoteException, which is why the proxy rethrows its failures
     * through sneakyThrow.
     */
    boolean isConnected();
    int getArchiveEntryCount(java.lang.String filepath) throws RemoteException;
    boolean isUpdateAvailable() throws RemoteException;
    long getCurrentTime() throws RemoteException;
    void resetSession() throws RemoteException;
    boolean isSupported(int featureId) throws RemoteException;
    int getStatus(int featureId) throws RemoteException;
}

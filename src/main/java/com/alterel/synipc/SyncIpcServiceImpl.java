/*
 * Main-process implementation of ISyncIpcService, created by IpcServiceManager through its
 * no-argument constructor and reached from other processes through the socket-backed proxy.
 * Preference setters forward key and value unchanged to AlteRelPrefs, isConnected and
 * isUpdateAvailable ask helper classes using the application context, and getArchiveEntryCount
 * opens a zip file to count its entries; the remaining calls return fixed values.
 */
package com.alterel.synipc;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.kinfoc.InfocNetworkUtil;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.prefs.AlteRelPrefs;
import java.util.zip.ZipFile;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.update.UpdateConfig;

import java.io.IOException;
import java.util.zip.ZipException;

public class SyncIpcServiceImpl extends ISyncIpcService$Stub {

    private final Context appContext;

    public SyncIpcServiceImpl() {
        super();
        // MoSecurityApplication must already exist before construction, since the context is taken
        // from its instance here.
        appContext = MoSecurityApplication.getInstance().getApplicationContext();
    }

    //#region Application's Methods
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getVersionCode() {
        return 70000002;
    }

    @Override
    public void startSync() {
    }

    @Override
    public void stopSync() {
    }

    @Override
    public void flushCache() {
        InfocReporter.getInstance().flush();
    }

    @Override
    public void setBooleanPref(String key, boolean value) {
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setBooleanPref(key, value);
    }

    @Override
    public void setLongPref(String key, long value) {
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setLongPref(key, value);
    }

    @Override
    public void setIntPref(String key, int value) {
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setIntPref(key, value);
    }

    @Override
    public void setStringPref(String key, String value) {
        AlteRelPrefs.getInstance(MoSecurityApplication.getInstance()).setStringPref(key, value);
    }

    @Override
    public boolean isConnected() {
        return InfocNetworkUtil.isNetworkConnected(MoSecurityApplication.getInstance().getApplicationContext());
    }

    @Override
    public int getArchiveEntryCount(String filepath) {
        int count = 0;
        // Null or empty paths skip the file entirely and return 0.
        if (!TextUtils.isEmpty(filepath)) {
            try {
                ZipFile archive = new ZipFile(filepath);
                // size counts every entry, folder entries included, so a zip holding one folder
                // entry and two files inside it gives 3.
                count = archive.size();
                archive.close();
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    @Override
    public boolean isUpdateAvailable() {
        final Context context = MoSecurityApplication.getInstance().getApplicationContext();
        return UpdateConfig.getInstance().isUpdateAvailable(context);
    }

    @Override
    public long getCurrentTime() {
        // Wall-clock milliseconds since the epoch in the serving process, so a remote caller reads
        // the main process's clock.
        return System.currentTimeMillis();
    }

    @Override
    public void resetSession() {
    }

    @Override
    public boolean isSupported(int featureId) {
        return false;
    }

    @Override
    public int getStatus(int featureId) {
        return 0;
    }
    //#endregion
}

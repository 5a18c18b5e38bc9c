/*
 * Gives other processes one shared way to reach ISyncIpcService. connect triggers the content
 * provider and caches success. getService calls connect before asking IpcServiceManager for the
 * service registered under IpcServiceRegistry.syncIpcServiceName.
 */
package com.alterel.synipc;

import android.content.Context;
import android.net.Uri;

import com.ixvatra.security.core.MoSecurityApplication;

/**
 * The other processes' side of the sync IPC: connect makes sure SyncIPCPrvidor has started the
 * socket server, getService hands out the ISyncIpcService the IpcServiceManager holds.
 */
public class IpcClient {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static IpcClient instance = null;

    /**
     * Only success is cached; after a failed attempt the next connect asks the provider again.
     */
    private boolean connected = false;

    public static synchronized IpcClient getInstance() {
        if (instance == null) {
            instance = new IpcClient();
        }
        return instance;
    }

    /** Asks SyncIPCPrvidor for its type, which starts its socket server; true once it answered. */
    public synchronized boolean connect() {
        if (!connected) {
            Context context = MoSecurityApplication.getInstance().getApplicationContext();
            try {
                // A null type counts as not connected; a RuntimeException from the resolver leaves
                // connected false.
                connected = context.getContentResolver().getType(Uri.parse(SyncIPCPrvidor.CONTENT_URI)) != null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    public ISyncIpcService getService() {
        connect();
        // The lookup runs whatever connect returned; the cast expects that name to map to an
        // ISyncIpcService.
        return (ISyncIpcService) IpcServiceManager.getInstance().getService(IpcServiceRegistry.syncIpcServiceName);
    }
}

/*
 * Exposes one Binder that answers a single custom transaction. The caller writes an interface
 * name, and the reply carries the matching binder, or null for a name it does not know. Only
 * ISecurityScanEngine's name is recognized, and other transaction codes go to Binder's default
 * handling. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.alterel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.function.security.scan.engine.ISecurityScanEngine;
import com.alterel.function.security.scan.engine.SecurityScanEngine;

/**
 * The app's long-lived service: started while clean tasks run so the process stays up, and bound
 * by ServiceBinder, whose queries for an engine interface it answers with the engine's binder.
 */
public class PermanentService extends Service {
    /**
     * The first custom code; callers send it with the interface name as a string in the request
     * parcel.
     */
    public static final int TRANSACTION_QUERY_BINDER = IBinder.FIRST_CALL_TRANSACTION;

    private final Binder hub = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_QUERY_BINDER) {
                // A null binder is written when the name is unknown, so callers must check what
                // they read back.
                reply.writeStrongBinder(findBinder(data.readString()));
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    };

    IBinder findBinder(String interfaceName) {
        if (ISecurityScanEngine.class.getName().equals(interfaceName)) {
            return SecurityScanEngine.getInstance(this);
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return hub;
    }
}

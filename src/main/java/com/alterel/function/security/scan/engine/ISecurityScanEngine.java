/*
 * Binder interface through which screens drive the scan engine. It starts and stops a scan that
 * reports through an ISecurityScanCallback, reads the trust list, and adds or removes a trust
 * entry. The engine side extends Stub. A screen gets an object from asInterface: either the engine
 * itself in the same process, or a Proxy that packs each call into a parcel. Parcel layouts in
 * Proxy and onTransact must match field by field and code by code.
 */
package com.alterel.function.security.scan.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.function.security.data.TrustItem;

import java.util.List;

/**
 * The security scan engine as seen by the screens, in the form the AIDL compiler writes.
 * startScan's type is a bit set: 1 installed apps, 2 APK files on storage.
 * checkTrustItem(key, action, type): action 1 adds the key to the trust list with the given item
 * type, action 2 removes it.
 */
public interface ISecurityScanEngine extends IInterface {

    void startScan(ISecurityScanCallback callback, int type) throws RemoteException;

    void stopScan() throws RemoteException;

    List<TrustItem> getTrustItems() throws RemoteException;

    boolean checkTrustItem(String key, int action, int type) throws RemoteException;

    abstract class Stub extends Binder implements ISecurityScanEngine {
        private static final String DESCRIPTOR =
                "com.alterel.function.security.scan.engine.ISecurityScanEngine";

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION and must be the same on both
         * sides of the binder.
         */
        static final int TRANSACTION_startScan = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopScan = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getTrustItems = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_checkTrustItem = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISecurityScanEngine asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the engine object itself is returned, and calls are plain method
            // calls.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISecurityScanEngine) {
                return (ISecurityScanEngine) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Interface queries get the descriptor without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startScan: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is turned back into an interface; a
                    // null binder yields a null callback, which startScan then receives.
                    ISecurityScanCallback cb =
                            ISecurityScanCallback.Stub.asInterface(data.readStrongBinder());
                    // type is read after the binder, in the order Proxy wrote them.
                    startScan(cb, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopScan:
                    data.enforceInterface(DESCRIPTOR);
                    stopScan();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getTrustItems: {
                    data.enforceInterface(DESCRIPTOR);
                    List<TrustItem> items = getTrustItems();
                    reply.writeNoException();
                    // The exception header must come before the list, because Proxy calls
                    // readException before it reads the items.
                    reply.writeTypedList(items);
                    return true;
                }
                case TRANSACTION_checkTrustItem: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    int action = data.readInt();
                    // Arguments are read in write order (key, action, type), so the inline readInt
                    // here is type.
                    boolean result = checkTrustItem(key, action, data.readInt());
                    reply.writeNoException();
                    // The boolean travels as the int 1 or 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISecurityScanEngine {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startScan(ISecurityScanCallback callback, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the Stub turns back into
                    // null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(type);
                    // Flags 0 block the call until the engine's startScan returns; a dead remote
                    // makes transact throw RemoteException.
                    remote.transact(TRANSACTION_startScan, data, reply, 0);
                    // Rethrows any exception the engine wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    // Both parcels go back to the pool whether or not the call succeeds.
                    data.recycle();
                }
            }

            @Override
            public void stopScan() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopScan, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<TrustItem> getTrustItems() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getTrustItems, data, reply, 0);
                    reply.readException();
                    // TrustItem.CREATOR rebuilds each item; a null list from the engine comes back
                    // as null.
                    return reply.createTypedArrayList(TrustItem.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean checkTrustItem(String key, int action, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeInt(action);
                    data.writeInt(type);
                    remote.transact(TRANSACTION_checkTrustItem, data, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

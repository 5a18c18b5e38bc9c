/*
 * Binder contract of AccService, built the same way as IAccCallback: Stub dispatches and Proxy
 * marshals. Three of its methods return an int in the reply. For those, the Proxy's call hands the
 * reply Parcel to the caller unrecycled, and readInt takes the value and then recycles it.
 */
package com.alterel.function.power.acc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote interface of AccService: whether the accessibility service is on, a batch of packages
 * to stop (package name to option), the service status and the callback for results.
 */
public interface IAccService extends IInterface {

    boolean isAccAuthorized() throws RemoteException;

    int queryWithOptions(Map<String, Integer> ruleMap) throws RemoteException;

    int getServiceStatus() throws RemoteException;

    void setCallback(IAccCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IAccService {
        private static final String DESCRIPTOR = "com.alterel.function.power.acc.service.IAccService";
        /**
         * Codes are assigned by position from FIRST_CALL_TRANSACTION; client and service must
         * agree on this order.
         */
        static final int TRANSACTION_isAccAuthorized = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_queryWithOptions = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getServiceStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccService) {
                return (IAccService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isAccAuthorized:
                    data.enforceInterface(DESCRIPTOR);
                    boolean authorized = isAccAuthorized();
                    // The reply holds the no-exception header followed by the value, which is the
                    // order the proxy reads them in.
                    reply.writeNoException();
                    reply.writeInt(authorized ? 1 : 0);
                    return true;
                case TRANSACTION_queryWithOptions: {
                    data.enforceInterface(DESCRIPTOR);
                    @SuppressWarnings("unchecked")
                    Map<String, Integer> map = data.readHashMap(getClass().getClassLoader());
                    int ret = queryWithOptions(map);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_getServiceStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int ret = getServiceStatus();
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_setCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is wrapped by IAccCallback's
                    // asInterface; a null binder gives a null callback, which clears the stored
                    // one.
                    setCallback(IAccCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAccService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * On success the reply is returned unrecycled and the caller owns it; on an exception
             * it is recycled before being rethrown. data is recycled in every case.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private int readInt(Parcel reply) {
                try {
                    return reply.readInt();
                } finally {
                    // The reply is recycled after reading, which ends the ownership that call
                    // handed over.
                    reply.recycle();
                }
            }

            @Override
            public boolean isAccAuthorized() throws RemoteException {
                return readInt(call(TRANSACTION_isAccAuthorized, start())) != 0;
            }

            @Override
            public int queryWithOptions(Map<String, Integer> ruleMap) throws RemoteException {
                Parcel data = start();
                // The map is copied into a HashMap to match the readHashMap on the Stub side; null
                // is written as null.
                data.writeMap(ruleMap == null ? null : new HashMap<String, Integer>(ruleMap));
                return readInt(call(TRANSACTION_queryWithOptions, data));
            }

            @Override
            public int getServiceStatus() throws RemoteException {
                return readInt(call(TRANSACTION_getServiceStatus, start()));
            }

            @Override
            public void setCallback(IAccCallback callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                // No value is read, but the reply returned by call still has to be recycled.
                call(TRANSACTION_setCallback, data).recycle();
            }
        }
    }
}

/*
 * Binder contract for the reports AccService's side sends to its client. Stub receives
 * transactions and dispatches them to its own methods. Proxy, which asInterface returns for a
 * binder in another process, writes the arguments into a Parcel. Each Proxy method's write order
 * must match the read order in the matching onTransact case, and both sides must use the same
 * descriptor or enforceInterface throws.
 */
package com.alterel.function.power.acc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Remote callback through which AccService reports the accessibility switch, the end of a batch,
 * the package being handled, each package's result and the batch list.
 */
public interface IAccCallback extends IInterface {

    void onSwitchChanged(boolean switchState) throws RemoteException;

    void onOptionChanged(boolean switchState) throws RemoteException;

    void onPackageEvent(String packageName) throws RemoteException;

    void onPackageStatus(String packageName, int index, int status, boolean controled) throws RemoteException;

    void onListUpdated(List<String> optionList, int count) throws RemoteException;

    /**
     * Extend Stub to receive callbacks. attachInterface in the constructor lets asInterface return
     * the object itself when caller and callee share a process.
     */
    public static abstract class Stub extends Binder implements IAccCallback {
        private static final String DESCRIPTOR = "com.alterel.function.power.acc.service.IAccCallback";
        /**
         * Codes are assigned by position from FIRST_CALL_TRANSACTION, so reordering or inserting a
         * method breaks peers built against the old numbering.
         */
        static final int TRANSACTION_onSwitchChanged = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onOptionChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPackageEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPackageStatus = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onListUpdated = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local object is used directly without parceling; any other binder is wrapped in a
            // Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccCallback) {
                return (IAccCallback) local;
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
                // The descriptor query is answered without calling enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSwitchChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, where nonzero means true.
                    onSwitchChanged(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onOptionChanged:
                    data.enforceInterface(DESCRIPTOR);
                    onOptionChanged(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPackageEvent:
                    data.enforceInterface(DESCRIPTOR);
                    onPackageEvent(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPackageStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkg = data.readString();
                    int index = data.readInt();
                    int status = data.readInt();
                    // Arguments are read in the order Proxy writes them: name, index, status, then
                    // the flag.
                    onPackageStatus(pkg, index, status, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onListUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArrayList reads what writeStringList wrote, so a null list sent
                    // by the proxy arrives as null.
                    List<String> list = data.createStringArrayList();
                    onListUpdated(list, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * On the client side, each method blocks in transact with flags 0. Calls are therefore
         * synchronous, and an exception written by the callee is thrown again by readException.
         */
        private static class Proxy implements IAccCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * call recycles both parcels whatever happens, so callers must not touch data
             * afterwards.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                // Every call starts with the descriptor token that Stub checks with
                // enforceInterface.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onSwitchChanged(boolean switchState) throws RemoteException {
                Parcel data = start();
                data.writeInt(switchState ? 1 : 0);
                call(TRANSACTION_onSwitchChanged, data);
            }

            @Override
            public void onOptionChanged(boolean switchState) throws RemoteException {
                Parcel data = start();
                data.writeInt(switchState ? 1 : 0);
                call(TRANSACTION_onOptionChanged, data);
            }

            @Override
            public void onPackageEvent(String packageName) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                call(TRANSACTION_onPackageEvent, data);
            }

            @Override
            public void onPackageStatus(String packageName, int index, int status, boolean controled) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeInt(index);
                data.writeInt(status);
                data.writeInt(controled ? 1 : 0);
                call(TRANSACTION_onPackageStatus, data);
            }

            @Override
            public void onListUpdated(List<String> optionList, int count) throws RemoteException {
                Parcel data = start();
                data.writeStringList(optionList);
                data.writeInt(count);
                call(TRANSACTION_onListUpdated, data);
            }
        }
    }
}

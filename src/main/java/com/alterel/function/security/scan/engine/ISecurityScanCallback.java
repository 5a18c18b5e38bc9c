/*
 * Binder interface the scan engine calls to report progress back to a screen, possibly across
 * processes. The receiving side extends Stub. asInterface returns the local object when the binder
 * lives in the same process, and a Proxy otherwise. onTransact unpacks each call in the same order
 * the Proxy packed it. Both sides must agree on the transaction codes and the field order, because
 * nothing else in a parcel says which value is which.
 */
package com.alterel.function.security.scan.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.function.security.data.IApkResult;

import java.util.List;

/**
 * Callback of the security scan engine, in the form the AIDL compiler writes.
 */
public interface ISecurityScanCallback extends IInterface {

    void onScanStarted() throws RemoteException;

    void onScanStopped() throws RemoteException;

    void onPackageScanned(String pkg_name, float progress) throws RemoteException;

    void onApkScanned(IApkResult result, float progress) throws RemoteException;

    void onBatchScanned(List<IApkResult> results, float progress) throws RemoteException;

    void onTotalCount(int total) throws RemoteException;

    void onScanEnded() throws RemoteException;

    /**
     * The receiver of callbacks extends this; each instance registers itself under DESCRIPTOR, so
     * asInterface can find it locally.
     */
    abstract class Stub extends Binder implements ISecurityScanCallback {
        private static final String DESCRIPTOR =
                "com.alterel.function.security.scan.engine.ISecurityScanCallback";

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; the range check in
         * onTransact relies on onScanStarted being the lowest code and onScanEnded the highest.
         */
        static final int TRANSACTION_onScanStarted = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onScanStopped = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPackageScanned = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onApkScanned = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onBatchScanned = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onTotalCount = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onScanEnded = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISecurityScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process answers with its own Stub, so calls skip parceling
            // entirely.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISecurityScanCallback) {
                return (ISecurityScanCallback) local;
            }
            // A remote binder is wrapped, so each method call becomes a transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Interface queries are answered with the descriptor before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the seven callback codes go to Binder's default handling.
            if (code < TRANSACTION_onScanStarted || code > TRANSACTION_onScanEnded) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the incoming parcel carries a different interface
            // token.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onScanStarted:
                    onScanStarted();
                    break;
                case TRANSACTION_onScanStopped:
                    onScanStopped();
                    break;
                case TRANSACTION_onPackageScanned: {
                    String pkg = data.readString();
                    onPackageScanned(pkg, data.readFloat());
                    break;
                }
                case TRANSACTION_onApkScanned: {
                    // A leading int says whether a result follows; 0 means null, matching
                    // Proxy.onApkScanned.
                    IApkResult result = data.readInt() != 0
                            ? IApkResult.CREATOR.createFromParcel(data) : null;
                    // The float is read after the result, so result parsing must consume exactly
                    // what writeToParcel wrote.
                    onApkScanned(result, data.readFloat());
                    break;
                }
                case TRANSACTION_onBatchScanned: {
                    List<IApkResult> results = data.createTypedArrayList(IApkResult.CREATOR);
                    onBatchScanned(results, data.readFloat());
                    break;
                }
                case TRANSACTION_onTotalCount:
                    onTotalCount(data.readInt());
                    break;
                // Only onScanEnded's code can reach default, since the range check above filtered
                // out everything else.
                default:
                    onScanEnded();
                    break;
            }
            // Writes the no-exception header that Proxy.call reads back with readException.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ISecurityScanCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends a prepared parcel and recycles both parcels even when transact or
             * readException throws; callers must not touch data after this.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 make the call synchronous, so it blocks until the receiver's method
                    // returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                // Every call begins with the token that enforceInterface checks on the other side.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onScanStarted() throws RemoteException {
                call(TRANSACTION_onScanStarted, start());
            }

            @Override
            public void onScanStopped() throws RemoteException {
                call(TRANSACTION_onScanStopped, start());
            }

            @Override
            public void onPackageScanned(String pkg_name, float progress) throws RemoteException {
                Parcel data = start();
                data.writeString(pkg_name);
                data.writeFloat(progress);
                call(TRANSACTION_onPackageScanned, data);
            }

            @Override
            public void onApkScanned(IApkResult result, float progress) throws RemoteException {
                Parcel data = start();
                if (result != null) {
                    data.writeInt(1);
                    result.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeFloat(progress);
                call(TRANSACTION_onApkScanned, data);
            }

            @Override
            public void onBatchScanned(List<IApkResult> results, float progress)
                    throws RemoteException {
                Parcel data = start();
                // A null list is written as a marker, and createTypedArrayList reads it back as
                // null.
                data.writeTypedList(results);
                data.writeFloat(progress);
                call(TRANSACTION_onBatchScanned, data);
            }

            @Override
            public void onTotalCount(int total) throws RemoteException {
                Parcel data = start();
                data.writeInt(total);
                call(TRANSACTION_onTotalCount, data);
            }

            @Override
            public void onScanEnded() throws RemoteException {
                call(TRANSACTION_onScanEnded, start());
            }
        }
    }
}

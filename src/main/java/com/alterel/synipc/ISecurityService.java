/*
 * Carries security checks on package names across the sync IPC in the same shape as the other
 * synipc interfaces. Proxy packs each call under a code from 1 to 4 and sends it through an
 * IBinder, and Stub.onTransact dispatches that code to the method a subclass implements. Each
 * query sends one package name and gets back a boolean encoded as an int. reset sends nothing and
 * only waits for the no-exception marker. The two sides agree only by code and position, so any
 * change to a code or an order must be made on both.
 */
package com.alterel.synipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.alterel.sync.binder.server.SocketBinderServer.BinderWrapper;

/**
 * The security scan queries of the main process (SecurityService).
 */
public interface ISecurityService extends IInterface {

    void reset() throws RemoteException;

    boolean isAppLocked(String pkg) throws RemoteException;

    boolean isAppTrusted(String pkg) throws RemoteException;

    boolean isPackageAllowed(String pkg) throws RemoteException;

    /**
     * Served through the IPC socket: the server has already read the descriptor the Proxy
     * writes first, so onTransact starts at the arguments.
     */
    public static abstract class Stub extends BinderWrapper implements ISecurityService {
        public Stub() {
            // Registers this object under the descriptor, so a lookup in the same process can
            // return it directly instead of a Proxy.
            attachInterface(this, "com.alterel.synipc.ISecurityService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads the package name the Proxy wrote after the descriptor, calls the
            // implementation, then writes the no-exception marker ahead of the result.
            switch (code) {
                case 1: {
                    // reset has no result, so the reply carries only the no-exception marker.
                    reset();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    // pkg may be null; it is passed on exactly as read.
                    String pkg = data.readString();
                    boolean result = isAppLocked(pkg);
                    reply.writeNoException();
                    // true is sent as 1 and false as 0; Proxy reads any non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 3: {
                    String pkg = data.readString();
                    boolean result = isAppTrusted(pkg);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 4: {
                    String pkg = data.readString();
                    boolean result = isPackageAllowed(pkg);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Answers a descriptor query with the same string the Proxy writes first on every
                // call.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.alterel.synipc.ISecurityService");
                    return true;
                default:
                    // Codes not defined here are left to BinderWrapper.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: each method becomes one blocking transaction on the wrapped IBinder.
         */
        public static class Proxy implements ISecurityService {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than the proxy.
                return remote;
            }

            @Override
            public void reset() throws RemoteException {
                // Parcels come from the platform pool and are recycled in finally, also when the
                // call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor goes first, before any argument.
                    data.writeString("com.alterel.synipc.ISecurityService");
                    // Code 1 matches case 1; flags 0 makes the call wait until reset has run on
                    // the serving side.
                    remote.transact(1, data, reply, 0);
                    // Needed even without a result: a failure of reset on the other side is
                    // rethrown here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAppLocked(String pkg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ISecurityService");
                    // Written after the descriptor, where case 2 reads it.
                    data.writeString(pkg);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAppTrusted(String pkg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ISecurityService");
                    data.writeString(pkg);
                    // Code 3 must stay paired with case 3, isAppTrusted, on the Stub side.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPackageAllowed(String pkg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ISecurityService");
                    data.writeString(pkg);
                    // Code 4 must stay paired with case 4, isPackageAllowed, on the Stub side.
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

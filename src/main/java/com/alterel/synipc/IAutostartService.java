/*
 * Defines the autostart service contract and its binder plumbing. Proxy turns each call into a
 * parcel holding the descriptor string and the arguments, sends it with a fixed transaction code
 * and decodes the reply. Stub maps the same codes back onto the abstract methods of an
 * implementing subclass. Codes 1 to 5 stand for getFreqStartApps, getRecentFreqStartApps,
 * disableApp, refresh and queryPolicy in both classes. The order of values written on one side
 * must match the order read on the other.
 */
package com.alterel.synipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.sync.binder.server.SocketBinderServer.BinderWrapper;

import java.util.List;

public interface IAutostartService extends IInterface {
    List<FreqStartApp> getFreqStartApps() throws RemoteException;

    List<FreqStartApp> getRecentFreqStartApps() throws RemoteException;

    void disableApp(String pkg) throws RemoteException;

    void refresh() throws RemoteException;

    byte queryPolicy(byte what, byte status, String pkg) throws RemoteException;

    public static abstract class Stub extends BinderWrapper implements IAutostartService {
        public Stub() {
            attachInterface(this, "com.alterel.synipc.IAutostartService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the interface query with the descriptor and returns before any method
                // dispatch.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.alterel.synipc.IAutostartService");
                    return true;
                }
                // No interface token is checked in these cases; the request goes straight to the
                // subclass method.
                case 1: {
                    List<FreqStartApp> result = getFreqStartApps();
                    // writeNoException goes first so the Proxy's readException finds the status
                    // marker before the list; reversing them would misparse the reply.
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 2: {
                    List<FreqStartApp> result = getRecentFreqStartApps();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 3: {
                    String pkg = data.readString();
                    disableApp(pkg);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    refresh();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    // Arguments are read as byte, byte, string, the same order Proxy.queryPolicy
                    // writes them; the reply carries the policy as one byte after the status
                    // marker.
                    byte what = data.readByte();
                    byte stats = data.readByte();
                    String pkg = data.readString();
                    byte policy = queryPolicy(what, stats, pkg);
                    reply.writeNoException();
                    reply.writeByte(policy);
                    return true;
                }
            }
            // Unrecognised codes are passed to the parent class, which decides whether the call is
            // handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that forwards every call to the wrapped remote binder and
         * keeps no other state.
         */
        public static class Proxy implements IAutostartService {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public List<FreqStartApp> getFreqStartApps() throws RemoteException {
                // Each call obtains a fresh request parcel and reply parcel from the pool and
                // returns both in finally, even when transact or readException throws; a parcel
                // must not be touched after recycle.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeString("com.alterel.synipc.IAutostartService");
                    // Flags 0 makes this a blocking two-way call, so the reply is filled before
                    // transact returns.
                    remote.transact(1, parcel, reply, 0);
                    // Rethrows an exception reported by the other side before any result is read.
                    reply.readException();
                    // The list is rebuilt with FreqStartApp.CREATOR, matching writeTypedList in
                    // the Stub.
                    return reply.createTypedArrayList(FreqStartApp.CREATOR);
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }

            }

            @Override
            public List<FreqStartApp> getRecentFreqStartApps() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeString("com.alterel.synipc.IAutostartService");
                    remote.transact(2, parcel, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(FreqStartApp.CREATOR);
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void disableApp(String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeString("com.alterel.synipc.IAutostartService");
                    // The package name follows the descriptor and may be null, since writeString
                    // accepts null.
                    parcel.writeString(pkg);
                    remote.transact(3, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }

            }

            @Override
            public void refresh() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeString("com.alterel.synipc.IAutostartService");
                    remote.transact(4, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public byte queryPolicy(byte what, byte status, String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeString("com.alterel.synipc.IAutostartService");
                    // Values go out as what, status, pkg; the Stub reads them in exactly this
                    // order, so swapping any two corrupts the call.
                    parcel.writeByte(what);
                    parcel.writeByte(status);
                    parcel.writeString(pkg);
                    remote.transact(5, parcel, reply, 0);
                    reply.readException();
                    return reply.readByte();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}

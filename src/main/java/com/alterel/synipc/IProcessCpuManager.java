/*
 * Carries queries about CPU watching across the sync IPC. A caller in another process uses Proxy,
 * which packs each call into a Parcel under a fixed transaction code and sends it through an
 * IBinder. In the serving process Stub.onTransact maps the same code back to the method a subclass
 * implements and writes the result. Both sides must agree on the codes 1 to 5 and on the order and
 * type of every value, since values are read back strictly by position. Exceptions thrown on the
 * serving side reach the caller through writeNoException and readException.
 */
package com.alterel.synipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.alterel.sync.binder.server.SocketBinderServer.BinderWrapper;
import com.alterel.function.watcher.AbnormalCpuApp;
import java.util.List;

/**
 * The CPU watcher of the main process (ProcessCPUWatcher).
 */
public interface IProcessCpuManager extends IInterface {

    boolean isEnabled() throws RemoteException;

    float getCpuThreshold() throws RemoteException;

    List<AbnormalCpuApp> getAbnormalApps() throws RemoteException;

    boolean isPackageIgnored(String pkgName) throws RemoteException;

    /**
     * mode is carried as a plain int; what each value means lies with the implementation.
     */
    float getCpuUsageLimit(int mode) throws RemoteException;

    /**
     * Served through the IPC socket: the server has already read the descriptor the Proxy
     * writes first, so onTransact starts at the arguments.
     */
    public static abstract class Stub extends BinderWrapper implements IProcessCpuManager {
        /**
         * Registers this object under the descriptor string, so a local lookup by that descriptor
         * can return it directly instead of a Proxy.
         */
        public Stub() {
            attachInterface(this, "com.alterel.synipc.IProcessCpuManager");
        }

        @Override
        public IBinder asBinder() {
            // In the serving process the stub is itself the binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads its arguments in the order the matching Proxy method wrote them and
            // calls the implementation. It then writes the no-exception marker before the result,
            // which is the order the Proxy reads back.
            switch (code) {
                case 1: {
                    boolean result = isEnabled();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false; Proxy turns any
                    // non-zero value back into true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 2: {
                    float result = getCpuThreshold();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case 3: {
                    List<AbnormalCpuApp> result = getAbnormalApps();
                    reply.writeNoException();
                    // writeTypedList writes the count and then each AbnormalCpuApp through its own
                    // writeToParcel. A null list is written as count -1, which
                    // createTypedArrayList on the Proxy side turns back into null.
                    reply.writeTypedList(result);
                    return true;
                }
                case 4: {
                    // pkgName may be null; readString gives back whatever the Proxy wrote, null
                    // included.
                    String pkgName = data.readString();
                    boolean result = isPackageIgnored(pkgName);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 5: {
                    int mode = data.readInt();
                    float result = getCpuUsageLimit(mode);
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                // Answers a descriptor query with the same string the Proxy writes ahead of every
                // call.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.alterel.synipc.IProcessCpuManager");
                    return true;
                default:
                    // Codes this interface does not define are left to BinderWrapper.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: wraps an IBinder obtained for this service and turns each call into one
         * transaction that waits for its reply.
         */
        public static class Proxy implements IProcessCpuManager {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than the proxy, so callers can compare it or
                // wrap it again.
                return remote;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                // Both Parcels come from the platform pool and go back in the finally block, also
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor always goes first, ahead of any argument.
                    data.writeString("com.alterel.synipc.IProcessCpuManager");
                    // Code 1 must match case 1 in Stub.onTransact; flags 0 makes the call block
                    // until the reply arrives.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the serving side reported, before any result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getCpuThreshold() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.IProcessCpuManager");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<AbnormalCpuApp> getAbnormalApps() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.IProcessCpuManager");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // Rebuilds each element with AbnormalCpuApp.CREATOR into a new list that the
                    // caller owns.
                    return reply.createTypedArrayList(AbnormalCpuApp.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPackageIgnored(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.IProcessCpuManager");
                    // The argument follows the descriptor, in the position case 4 reads it from.
                    data.writeString(pkgName);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getCpuUsageLimit(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.IProcessCpuManager");
                    // mode is sent as a plain int and reaches getCpuUsageLimit unchanged.
                    data.writeInt(mode);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

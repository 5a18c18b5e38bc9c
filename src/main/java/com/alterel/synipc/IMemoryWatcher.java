package com.alterel.synipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.alterel.sync.binder.server.SocketBinderServer.BinderWrapper;

/**
 * Drives the memory watcher of the main process (MemoryWatcherImpl).
 */
public interface IMemoryWatcher extends IInterface {

    boolean isLowMemory() throws RemoteException;

    boolean isMemoryCritical() throws RemoteException;

    void notifyChanged() throws RemoteException;

    /**
     * Served through the IPC socket: the server has already read the descriptor the Proxy
     * writes first, so onTransact starts at the arguments.
     */
    public static abstract class Stub extends BinderWrapper implements IMemoryWatcher {
        public Stub() {
            attachInterface(this, "com.alterel.synipc.IMemoryWatcher");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    boolean result = isLowMemory();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 2: {
                    boolean result = isMemoryCritical();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 3: {
                    notifyChanged();
                    reply.writeNoException();
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.alterel.synipc.IMemoryWatcher");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IMemoryWatcher {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isLowMemory() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.IMemoryWatcher");
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isMemoryCritical() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.IMemoryWatcher");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyChanged() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.IMemoryWatcher");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

/*
 * Defines the boost data contract and its binder plumbing for app information, phone memory
 * information and memory change reports. Proxy writes the descriptor string and arguments, calls
 * transact with codes 1 to 4 and decodes the reply. Stub decodes the same layout and calls the
 * abstract methods of a subclass. Objects that may be null cross the wire as an int flag: 1
 * followed by the object, or 0 alone. getPhoneMemoryInfo and reportMemoryChange drop the
 * RemoteException declaration and rethrow any failure unchecked through sneakyThrow.
 */
package com.alterel.synipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.function.boost.util.IPhoneMemoryInfo;
import com.alterel.function.watcher.AppInfo;
import com.alterel.sync.binder.server.SocketBinderServer.BinderWrapper;

import java.util.List;

public interface IBoostDataManager extends IInterface {

    List<AppInfo> getAppInfos() throws RemoteException;

    IPhoneMemoryInfo getPhoneMemoryInfo() throws RemoteException;

    int reportMemoryChange(MemoryChangeParam param) throws RemoteException;

    AppInfo getAppInfo(String pkg) throws RemoteException;

    public static abstract class Stub extends BinderWrapper implements IBoostDataManager {
        public Stub() {
            attachInterface(this, "com.alterel.synipc.IBoostDataManager");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.alterel.synipc.IBoostDataManager");
                    return true;
                }
                case 1: {
                    List<AppInfo> result = getAppInfos();
                    reply.writeNoException();
                    // writeTypedList also accepts a null list, which createTypedArrayList on the
                    // proxy side turns back into null.
                    reply.writeTypedList(result);
                    return true;
                }
                case 2: {
                    IPhoneMemoryInfo _result = getPhoneMemoryInfo();
                    reply.writeNoException();
                    // A null result is sent as 0 alone; otherwise 1 precedes the object, which is
                    // written with flag 1 to mark it as a return value.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    MemoryChangeParam param;
                    // Reads the presence flag written by Proxy.reportMemoryChange; 0 means the
                    // subclass receives a null param.
                    if (data.readInt() != 0) {
                        param = MemoryChangeParam.CREATOR.createFromParcel(data);
                    } else {
                        param = null;
                    }
                    int result = reportMemoryChange(param);
                    reply.writeNoException();
                    // The int result follows the status marker and is what
                    // Proxy.reportMemoryChange returns.
                    reply.writeInt(result);
                    return true;
                }
                case 4: {
                    // The package name is passed to getAppInfo as read and may be null.
                    String pkgName = data.readString();
                    AppInfo result = getAppInfo(pkgName);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown codes are left to the parent class.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that forwards every call to the wrapped remote binder and
         * keeps no other state.
         */
        public static class Proxy implements IBoostDataManager {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public List<AppInfo> getAppInfos() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeString("com.alterel.synipc.IBoostDataManager");
                    remote.transact(1, parcel, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(AppInfo.CREATOR);
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IPhoneMemoryInfo getPhoneMemoryInfo() {
                // The outer try catches every Throwable, including RemoteException, and rethrows
                // it without wrapping, so the method needs no throws clause while callers still
                // see the original exception.
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        parcel.writeString("com.alterel.synipc.IBoostDataManager");
                        remote.transact(2, parcel, reply, 0);
                        reply.readException();
                        IPhoneMemoryInfo value;
                        // Mirrors the Stub's presence flag: 0 yields null, otherwise the object is
                        // rebuilt with IPhoneMemoryInfo.CREATOR.
                        if (reply.readInt() != 0) {
                            value = IPhoneMemoryInfo.CREATOR.createFromParcel(reply);
                        } else {
                            value = null;
                        }
                        return value;
                    } finally {
                        reply.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable exception) {
                    throw sneakyThrow(exception);
                }
            }

            @Override
            public int reportMemoryChange(MemoryChangeParam param) {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        parcel.writeString("com.alterel.synipc.IBoostDataManager");
                        // A non-null param is flattened with flags 0 after a 1 flag, and null is
                        // sent as a lone 0, matching how the Stub decides whether to build one.
                        if (param != null) {
                            parcel.writeInt(1);
                            param.writeToParcel(parcel, 0);
                        } else {
                            parcel.writeInt(0);
                        }
                        remote.transact(3, parcel, reply, 0);
                        reply.readException();
                        // The int read here is the value the Stub wrote after the status marker.
                        return reply.readInt();
                    } finally {
                        reply.recycle();
                        parcel.recycle();
                    }
                } catch (Throwable exception) {
                    throw sneakyThrow(exception);
                }
            }

            @Override
            public AppInfo getAppInfo(String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeString("com.alterel.synipc.IBoostDataManager");
                    parcel.writeString(pkg);
                    remote.transact(4, parcel, reply, 0);
                    reply.readException();
                    com.alterel.function.watcher.AppInfo _result;
                    // Same presence-flag layout as getPhoneMemoryInfo, but this method declares
                    // RemoteException and lets it propagate directly.
                    if (reply.readInt() != 0) {
                        _result = com.alterel.function.watcher.AppInfo.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
            /**
             * Throws any Throwable while the compiler treats it as the unchecked type E. The
             * declared RuntimeException return lets callers write throw sneakyThrow(t), so the
             * compiler sees the path end, although the method never returns.
             */
            @SuppressWarnings("unchecked")
            private static <E extends Throwable> RuntimeException sneakyThrow(Throwable t) throws E {
                throw (E) t;
            }
        }
    }
}

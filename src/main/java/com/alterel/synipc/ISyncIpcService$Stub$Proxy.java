/*
 * Client side of ISyncIpcService: each method packs its call into a Parcel, sends it through the
 * IBinder given at construction, and unpacks the reply. Every call follows the same order: write
 * the descriptor string, write the arguments, transact with a fixed code, call readException, then
 * read the result, and recycle both parcels in finally. The codes 1 to 16 and the argument and
 * result layouts must stay in step with the switch in ISyncIpcService$Stub.onTransact, because no
 * type information travels with the values. Flags 0 asks for a normal two-way call rather than
 * FLAG_ONEWAY, so each method waits for the remote answer.
 */
package com.alterel.synipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ISyncIpcService$Stub$Proxy implements ISyncIpcService {
    /**
     * Transport for every call; outside the main process IpcServiceManager passes its shared
     * SocketBinderClient in here, and asBinder hands it back unchanged.
     */
    private IBinder remote;

    /**
     * Stores the binder without checking it, so a null only surfaces as a NullPointerException on
     * the first call.
     */
    public ISyncIpcService$Stub$Proxy(IBinder binder) {
        remote = binder;
    }

    //#region Application's Methods
    public boolean isAvailable() throws RemoteException {
        // Parcels come from a shared pool and must be returned through recycle; the finally block
        // below does that whether the call succeeds or fails.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            // The descriptor always leads the request, ahead of any argument.
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            // Code 1 selects isAvailable in the receiving stub's switch; the boolean that transact
            // itself returns is ignored.
            remote.transact(1, _data, _reply, 0);
            // readException consumes the reply header and rethrows any exception the remote side
            // reported, so it must run before the result is read or the header would be taken as
            // the result.
            _reply.readException();
            // Booleans travel as ints: any nonzero value reads as true, so 1 gives true and 0
            // gives false.
            _result = 0 != _reply.readInt();
        } finally {
            // Recycling in finally also covers a transact or readException that throws, so no
            // Parcel is lost from the pool.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public int getVersionCode() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public void startSync() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            // Void calls still wait for the reply and call readException, so a failure on the
            // serving side reaches the caller.
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void stopSync() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void flushCache() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void setBooleanPref(java.lang.String key, boolean value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            // The key is written before the value; the receiving side has to read them in that
            // same order.
            _data.writeString(key);
            // The flag is sent as 1 or 0 because the stub decodes it with 0 != readInt.
            _data.writeInt(value ? 1 : 0);
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void setLongPref(java.lang.String key, long value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            _data.writeString(key);
            // A long takes eight bytes in the Parcel, so the reader must use readLong or every
            // later value would be misaligned.
            _data.writeLong(value);
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void setIntPref(java.lang.String key, int value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            _data.writeString(key);
            _data.writeInt(value);
            remote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public void setStringPref(java.lang.String key, java.lang.String value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            _data.writeString(key);
            // A null value is written as a null string, which readString on the other side returns
            // as null.
            _data.writeString(value);
            remote.transact(9, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    /**
     * Unlike the other calls this method declares no RemoteException, so the whole call is wrapped
     * and any failure, checked or not, is rethrown unchanged through sneakyThrow.
     */
    public boolean isConnected() {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
                _data.writeString("com.alterel.synipc.ISyncIpcService");
                remote.transact(10, _data, _reply, 0);
                _reply.readException();
                _result = 0 != _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        } catch (Throwable t) {
            // sneakyThrow never returns; writing throw here only tells the compiler this path
            // ends, so no return value is needed after the catch.
            throw sneakyThrow(t);
        }
    }

    public int getArchiveEntryCount(java.lang.String filepath) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            // The path is sent as-is; SyncIpcServiceImpl on the serving side returns 0 for null,
            // empty or unreadable paths.
            _data.writeString(filepath);
            remote.transact(11, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public boolean isUpdateAvailable() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            remote.transact(12, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public long getCurrentTime() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            remote.transact(13, _data, _reply, 0);
            _reply.readException();
            // Code 13 answers with a long, so the reply is read with readLong to match the stub's
            // writeLong.
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public void resetSession() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            remote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    public boolean isSupported(int featureId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            // featureId is sent as a raw int with no range check; the serving side decides what an
            // unknown id means.
            _data.writeInt(featureId);
            remote.transact(15, _data, _reply, 0);
            _reply.readException();
            _result = 0 != _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    public int getStatus(int featureId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeString("com.alterel.synipc.ISyncIpcService");
            _data.writeInt(featureId);
            remote.transact(16, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
    //#endregion

    //#region Android's Methods
    public IBinder asBinder() {
        // Returns the transport rather than this, so whoever passes the binder on passes the
        // socket client itself.
        return remote;
    }
    //#endregion

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so javac accepts the throw without a
        // checked declaration; the cast is erased and the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}

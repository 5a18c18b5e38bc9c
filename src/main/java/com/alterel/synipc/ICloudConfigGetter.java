package com.alterel.synipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.alterel.sync.binder.server.SocketBinderServer.BinderWrapper;
import java.util.List;

/**
 * Reads the cloud config that the main process holds (CloudConfigServer) from any process.
 */
public interface ICloudConfigGetter extends IInterface {

    String getString(int tag, String key) throws RemoteException;

    List<String> getStringList(int tag, String key) throws RemoteException;

    String getStringWithDefault(int tag, String section, String key, String defaultValue) throws RemoteException;

    int getIntWithDefault(int tag, String section, String key, int defaultValue) throws RemoteException;

    long getLongWithDefault(int tag, String section, String key, long defaultValue) throws RemoteException;

    boolean getBooleanWithDefault(int tag, String section, String key, boolean defaultValue) throws RemoteException;

    double getDoubleWithDefault(int tag, String section, String key, double defaultValue) throws RemoteException;

    /**
     * Served through the IPC socket: the server has already read the descriptor the Proxy
     * writes first, so onTransact starts at the arguments.
     */
    public static abstract class Stub extends BinderWrapper implements ICloudConfigGetter {
        public Stub() {
            attachInterface(this, "com.alterel.synipc.ICloudConfigGetter");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    int tag = data.readInt();
                    String key = data.readString();
                    String result = getString(tag, key);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 2: {
                    int tag = data.readInt();
                    String key = data.readString();
                    List<String> result = getStringList(tag, key);
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case 3: {
                    int tag = data.readInt();
                    String section = data.readString();
                    String key = data.readString();
                    String defaultValue = data.readString();
                    String result = getStringWithDefault(tag, section, key, defaultValue);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 4: {
                    int tag = data.readInt();
                    String section = data.readString();
                    String key = data.readString();
                    int defaultValue = data.readInt();
                    int result = getIntWithDefault(tag, section, key, defaultValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 5: {
                    int tag = data.readInt();
                    String section = data.readString();
                    String key = data.readString();
                    long defaultValue = data.readLong();
                    long result = getLongWithDefault(tag, section, key, defaultValue);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case 6: {
                    int tag = data.readInt();
                    String section = data.readString();
                    String key = data.readString();
                    boolean defaultValue = data.readInt() != 0;
                    boolean result = getBooleanWithDefault(tag, section, key, defaultValue);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 7: {
                    int tag = data.readInt();
                    String section = data.readString();
                    String key = data.readString();
                    double defaultValue = data.readDouble();
                    double result = getDoubleWithDefault(tag, section, key, defaultValue);
                    reply.writeNoException();
                    reply.writeDouble(result);
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.alterel.synipc.ICloudConfigGetter");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ICloudConfigGetter {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getString(int tag, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ICloudConfigGetter");
                    data.writeInt(tag);
                    data.writeString(key);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getStringList(int tag, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ICloudConfigGetter");
                    data.writeInt(tag);
                    data.writeString(key);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getStringWithDefault(int tag, String section, String key, String defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ICloudConfigGetter");
                    data.writeInt(tag);
                    data.writeString(section);
                    data.writeString(key);
                    data.writeString(defaultValue);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getIntWithDefault(int tag, String section, String key, int defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ICloudConfigGetter");
                    data.writeInt(tag);
                    data.writeString(section);
                    data.writeString(key);
                    data.writeInt(defaultValue);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getLongWithDefault(int tag, String section, String key, long defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ICloudConfigGetter");
                    data.writeInt(tag);
                    data.writeString(section);
                    data.writeString(key);
                    data.writeLong(defaultValue);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getBooleanWithDefault(int tag, String section, String key, boolean defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ICloudConfigGetter");
                    data.writeInt(tag);
                    data.writeString(section);
                    data.writeString(key);
                    data.writeInt(defaultValue ? 1 : 0);
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public double getDoubleWithDefault(int tag, String section, String key, double defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.ICloudConfigGetter");
                    data.writeInt(tag);
                    data.writeString(section);
                    data.writeString(key);
                    data.writeDouble(defaultValue);
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readDouble();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

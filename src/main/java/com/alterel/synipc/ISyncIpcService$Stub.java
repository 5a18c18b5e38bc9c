/*
 * Server side of ISyncIpcService: onTransact maps each incoming code to the matching abstract
 * method, which a subclass such as SyncIpcServiceImpl supplies, and writes that method's result
 * into reply. Codes and value layouts mirror ISyncIpcService$Stub$Proxy, with booleans as 1 or 0
 * ints and a no-exception header written before every result. Codes outside the switch are passed
 * to BinderWrapper's onTransact.
 */
package com.alterel.synipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.sync.binder.server.SocketBinderServer.BinderWrapper;

public abstract class ISyncIpcService$Stub extends BinderWrapper implements ISyncIpcService {
    public ISyncIpcService$Stub() {
        // Pairs this object with the same descriptor string the proxy writes, which ties both ends
        // to one interface name.
        attachInterface(this, "com.alterel.synipc.ISyncIpcService");
    }

    public IBinder asBinder() {
        // The stub is its own binder, so in the serving process asBinder returns this rather than
        // a separate transport.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Starts true so every handled code reports success; only the default branch takes its
        // value from super.
        boolean _result = true;
        switch (code) {
            // This code is answered with the descriptor alone, with no exception header, and no
            // service method is called.
            case 1598968902: {
                reply.writeString("com.alterel.synipc.ISyncIpcService");
                break;
            }

            case 1: {
                boolean result = isAvailable();
                // writeNoException goes before the value because the proxy reads the header first;
                // if isAvailable throws, nothing is written and the exception leaves onTransact.
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 2: {
                int result = getVersionCode();
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }

            case 3: {
                startSync();
                reply.writeNoException();
                break;
            }

            case 4: {
                stopSync();
                reply.writeNoException();
                break;
            }

            case 5: {
                flushCache();
                reply.writeNoException();
                break;
            }

            case 6: {
                String key = data.readString();
                // Any nonzero int decodes as true.
                boolean value = (0 != data.readInt());
                setBooleanPref(key, value);
                reply.writeNoException();
                break;
            }

            case 7: {
                String key = data.readString();
                long value = data.readLong();
                setLongPref(key, value);
                reply.writeNoException();
                break;
            }

            case 8: {
                String key = data.readString();
                int value = data.readInt();
                setIntPref(key, value);
                reply.writeNoException();
                break;
            }

            case 9: {
                String key = data.readString();
                String value = data.readString();
                setStringPref(key, value);
                reply.writeNoException();
                break;
            }

            case 10: {
                // The implementation's isConnected declares no RemoteException, so only an
                // unchecked exception can escape here.
                boolean result = isConnected();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 11: {
                String filepath = data.readString();
                int result = getArchiveEntryCount(filepath);
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }

            case 12: {
                boolean result = isUpdateAvailable();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 13: {
                long result = getCurrentTime();
                reply.writeNoException();
                // Written as a long to match the proxy's readLong.
                reply.writeLong(result);
                break;
            }

            case 14: {
                resetSession();
                reply.writeNoException();
                break;
            }

            case 15: {
                int featureId = data.readInt();
                boolean result = isSupported(featureId);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 16: {
                int featureId = data.readInt();
                int result = getStatus(featureId);
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }

            default:
            // Unknown codes are handed to BinderWrapper, and its answer is returned unchanged.
            _result = super.onTransact(code, data, reply, flags);
            break;
        }
        return _result;
    }
}

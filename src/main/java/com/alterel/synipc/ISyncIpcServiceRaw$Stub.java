/*
 * Binder-based dispatcher with the same sixteen codes and value layouts as ISyncIpcService$Stub,
 * but under its own descriptor. It extends the platform Binder directly and checks the interface
 * token on every numbered call before reading any argument. A subclass supplies the
 * ISyncIpcServiceRaw methods, none of which declare RemoteException, so only unchecked exceptions
 * from the implementation or from enforceInterface can leave onTransact.
 */
package com.alterel.synipc;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ISyncIpcServiceRaw$Stub extends Binder implements ISyncIpcServiceRaw {
    public ISyncIpcServiceRaw$Stub() {
        // attachInterface registers this object for the descriptor, so Binder.queryLocalInterface
        // with that string returns this object inside the same process instead of needing a proxy.
        attachInterface(this, "com.alterel.synipc.ISyncIpcServiceRaw");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Stays true for every handled code; the default branch replaces it with Binder's answer.
        boolean _result = true;
        switch (code) {
            // Answered with the descriptor only and without enforceInterface, so a caller can
            // learn the descriptor before it sends a token.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.alterel.synipc.ISyncIpcServiceRaw");
                break;
            }

            case 1: {
                // enforceInterface reads the interface token at the head of data and throws
                // SecurityException if it does not match this descriptor; it must come first
                // because it moves the read position past the token to the arguments.
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                boolean result = isAvailable();
                reply.writeNoException();
                // The no-exception header comes before the 1 or 0 value, the layout a reader
                // consumes with readException and then readInt.
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 2: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int result = getVersionCode();
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }

            case 3: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                startSync();
                reply.writeNoException();
                break;
            }

            case 4: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                stopSync();
                reply.writeNoException();
                break;
            }

            case 5: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                flushCache();
                reply.writeNoException();
                break;
            }

            case 6: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String key = data.readString();
                // Nonzero decodes to true.
                boolean value = (0 != data.readInt());
                setBooleanPref(key, value);
                reply.writeNoException();
                break;
            }

            case 7: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String key = data.readString();
                long value = data.readLong();
                setLongPref(key, value);
                reply.writeNoException();
                break;
            }

            case 8: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String key = data.readString();
                int value = data.readInt();
                setIntPref(key, value);
                reply.writeNoException();
                break;
            }

            case 9: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String key = data.readString();
                String value = data.readString();
                setStringPref(key, value);
                reply.writeNoException();
                break;
            }

            case 10: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                boolean result = isConnected();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 11: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                String filepath = data.readString();
                // The path is passed on unchecked; null and empty strings are left for the
                // implementation to handle.
                int result = getArchiveEntryCount(filepath);
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }

            case 12: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                boolean result = isUpdateAvailable();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 13: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                long result = getCurrentTime();
                reply.writeNoException();
                // Written with writeLong, so the reader must use readLong.
                reply.writeLong(result);
                break;
            }

            case 14: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                resetSession();
                reply.writeNoException();
                break;
            }

            case 15: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int featureId = data.readInt();
                boolean result = isSupported(featureId);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                break;
            }

            case 16: {
                data.enforceInterface("com.alterel.synipc.ISyncIpcServiceRaw");
                int featureId = data.readInt();
                int result = getStatus(featureId);
                reply.writeNoException();
                reply.writeInt(result);
                break;
            }

            default:
            // Other codes go to Binder.onTransact, which handles the platform's own transaction
            // codes and returns false for the rest.
            _result = super.onTransact(code, data, reply, flags);
            break;
        }
        return _result;
    }
}

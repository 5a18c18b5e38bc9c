/*
 * Offers the same five autostart operations as a plain android.os.Binder stub whose methods
 * declare no RemoteException. It uses the same transaction codes 1 to 5 but its own descriptor.
 * Every method case first checks the incoming interface token with enforceInterface, so callers
 * must write that token with writeInterfaceToken before any arguments.
 */
package com.alterel.synipc;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.boost.autostarts.core.FreqStartApp;

import java.util.List;

public interface IAutostartServiceRaw extends IInterface {
    List<FreqStartApp> getFreqStartApps();

    List<FreqStartApp> getRecentFreqStartApps();

    void disableApp(String pkg);

    void refresh();

    byte queryPolicy(byte what, byte status, String pkg);

    public static abstract class Stub extends Binder implements IAutostartServiceRaw {
        public Stub() {
            // attachInterface lets queryLocalInterface with this descriptor return the object
            // itself in the same process, so local callers skip parceling.
            attachInterface(this, "com.alterel.synipc.IAutostartServiceRaw");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The interface query is answered without checking a token, unlike the method
                // cases.
                case INTERFACE_TRANSACTION:{
                    reply.writeString("com.alterel.synipc.IAutostartServiceRaw");
                    return true;
                }
                case 1: {
                    // enforceInterface throws SecurityException when the token does not match this
                    // descriptor, so the method is never reached for a parcel built for another
                    // interface.
                    data.enforceInterface("com.alterel.synipc.IAutostartServiceRaw");
                    List<FreqStartApp> result = getFreqStartApps();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.alterel.synipc.IAutostartServiceRaw");
                    List<FreqStartApp> result = getRecentFreqStartApps();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.alterel.synipc.IAutostartServiceRaw");
                    String pkg = data.readString();
                    disableApp(pkg);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.alterel.synipc.IAutostartServiceRaw");
                    refresh();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.alterel.synipc.IAutostartServiceRaw");
                    // Arguments are consumed in the order byte, byte, string after the token; the
                    // reply is the status marker followed by one policy byte.
                    byte what = data.readByte();
                    byte stats = data.readByte();
                    String pkg = data.readString();
                    byte policy = queryPolicy(what, stats, pkg);
                    reply.writeNoException();
                    reply.writeByte(policy);
                    return true;
                }
            }
            // Other codes go to Binder.onTransact, which handles the standard system codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }
    }
}

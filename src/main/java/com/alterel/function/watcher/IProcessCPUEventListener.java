/*
 * Binder interface that delivers CPU watch events: a usage sample with its time, a record for an
 * app with abnormal CPU use, and changes to whether watching is on. Stub unpacks each incoming
 * transaction and calls the matching method on the local implementation, with codes 1, 2 and 3
 * mapped to the three methods in the order they are declared.
 */
package com.alterel.function.watcher;

import android.os.IInterface;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProcessCPUEventListener extends IInterface {
    void onProcessCpuChanged(float cpu, long time) throws RemoteException;

    void onAbnormalCpuApp(AbnormalCpuApp abnormalCpuApp) throws RemoteException;

    void onCpuWatchToggled(boolean watching) throws RemoteException;

    public static abstract class Stub extends Binder implements IProcessCPUEventListener {
        public Stub() {
            // Registers this object under the descriptor string so that queryLocalInterface
            // returns it in the same process and enforceInterface checks against it succeed.
            this.attachInterface(this, "com.alterel.function.watcher.IProcessCPUEventListener");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            AbnormalCpuApp app = null;
            switch(code) {
                case 1:
                    data.enforceInterface("com.alterel.function.watcher.IProcessCPUEventListener");
                    this.onProcessCpuChanged(data.readFloat(), data.readLong());
                    break;
                case 2:
                    data.enforceInterface("com.alterel.function.watcher.IProcessCPUEventListener");
                    // A leading int tells whether a record follows; 0 means the listener receives
                    // null.
                    if(data.readInt() != 0) {
                        app = AbnormalCpuApp.CREATOR.createFromParcel(data);
                    }

                    this.onAbnormalCpuApp(app);
                    break;
                case 3:
                    data.enforceInterface("com.alterel.function.watcher.IProcessCPUEventListener");
                    // The boolean travels as an int, and any nonzero value means true.
                    this.onCpuWatchToggled(data.readInt() != 0);
                    break;
                // This is Binder's INTERFACE_TRANSACTION code; the reply is only the descriptor.
                case 1598968902:
                    reply.writeString("com.alterel.function.watcher.IProcessCPUEventListener");
                    break;
                default:
                    // Codes not handled here go to Binder's default handling, which decides the
                    // return value.
                    handled = super.onTransact(code, data, reply, flags);
                    break;
            }

            return handled;
        }
    }
}

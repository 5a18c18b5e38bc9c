/*
 * Server side of IDelCacheObserver. Incoming transactions are unpacked into a string list and
 * passed to onDelCacheFinished, and asInterface turns a binder into an observer.
 */
package common.root;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IDelCacheObserver$Stub extends Binder implements IDelCacheObserver {
    private static final String DESCRIPTOR = "common.root.IDelCacheObserver";
    static final int TRANSACTION_onDelCacheFinished = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public IDelCacheObserver$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IDelCacheObserver asInterface(IBinder obj) {
        // A null binder gives a null observer.
        if (obj == null) return null;

        // A binder in the same process yields its own object directly; any other binder is wrapped
        // in DelCacheObserverProxy.
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        return (local != null && local instanceof IDelCacheObserver) ? (IDelCacheObserver) local : new DelCacheObserverProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            default:
                return super.onTransact(code, data, reply, flags);
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onDelCacheFinished:
                data.enforceInterface(DESCRIPTOR);
                onDelCacheFinished(data.createStringArrayList());
                break;
        }
        // The callback case writes nothing to reply before returning true.
        return true;
    }
}

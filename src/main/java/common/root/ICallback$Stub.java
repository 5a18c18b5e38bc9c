/*
 * Server side of the one-method ICallback binder interface. It unpacks an incoming transaction and
 * calls onResult with the integer it carries.
 */
package common.root;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICallback$Stub extends Binder implements ICallback {
    private static final String DESCRIPTOR = "common.root.ICallback";
    static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public ICallback$Stub() {
        attachInterface(this, DESCRIPTOR);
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
            // This case has no body, so control leaves the switch and reaches the unpacking code
            // below; every other code has already returned.
            case TRANSACTION_onResult:
        }

        data.enforceInterface(DESCRIPTOR);
        onResult(data.readInt());
        reply.writeNoException();
        return true;
    }
}

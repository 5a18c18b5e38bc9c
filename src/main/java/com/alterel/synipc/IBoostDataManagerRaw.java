/*
 * Offers the four boost data operations as a plain android.os.Binder stub whose methods declare no
 * RemoteException. Codes 1 to 4 and the wire layout match IBoostDataManager. Each method case
 * first verifies the caller's interface token against this interface's own descriptor, before
 * reading any argument.
 */
package com.alterel.synipc;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alterel.function.boost.util.IPhoneMemoryInfo;
import com.alterel.function.watcher.AppInfo;

import java.util.List;

public interface IBoostDataManagerRaw extends IInterface {
    List<AppInfo> getAppInfos();

    IPhoneMemoryInfo getPhoneMemoryInfo();

    int reportMemoryChange(MemoryChangeParam param);

    AppInfo getAppInfo(String pkg);

    public static abstract class Stub extends Binder implements IBoostDataManagerRaw {
        public Stub() {
            attachInterface(this, "com.alterel.synipc.IBoostDataManagerRaw");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.alterel.synipc.IBoostDataManagerRaw");
                    return true;
                }
                case 1: {
                    // enforceInterface throws SecurityException on a token mismatch, so
                    // getAppInfos is never reached for a parcel meant for another interface.
                    data.enforceInterface("com.alterel.synipc.IBoostDataManagerRaw");
                    List<AppInfo> result = getAppInfos();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.alterel.synipc.IBoostDataManagerRaw");
                    IPhoneMemoryInfo _result = getPhoneMemoryInfo();
                    reply.writeNoException();
                    // Nullable results use the 1-or-0 presence flag; the object is written with
                    // flag 1, marking it as a return value.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.alterel.synipc.IBoostDataManagerRaw");
                    MemoryChangeParam param;
                    // The token is consumed before this flag, so the flag is the first value after
                    // it; 0 hands the subclass a null param.
                    if (data.readInt() != 0) {
                        param = MemoryChangeParam.CREATOR.createFromParcel(data);
                    } else {
                        param = null;
                    }
                    int result = reportMemoryChange(param);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.alterel.synipc.IBoostDataManagerRaw");
                    String pkgName = data.readString();
                    // The package name is passed to getAppInfo as read, null included.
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
            // Codes other than 1 to 4 and the interface query fall through to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

    }
}

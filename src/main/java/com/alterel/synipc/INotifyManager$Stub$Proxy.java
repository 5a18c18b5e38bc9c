package com.alterel.synipc;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.notification.normal.NotificationSetting;

public class INotifyManager$Stub$Proxy implements INotifyManager {
    private IBinder remote;

    public INotifyManager$Stub$Proxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void cancelNotification(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(id);
            this.remote.transact(1, data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void dismissNotification(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(id);
            this.remote.transact(2, data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void clearAll() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            this.remote.transact(3, data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean applySetting(NotificationSetting setting) throws RemoteException {
        boolean _result = true;
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            if (setting != null) {
                data.writeInt(1);
                setting.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(4, data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() == 0) {
                _result = false;
            }
            return _result;
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean hasNotification(int id) throws RemoteException {
        boolean _result = false;
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(id);
            this.remote.transact(5, data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isAllowed(int id) throws RemoteException {
        boolean _result = false;
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(id);
            this.remote.transact(6, data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isBlocked(int id) throws RemoteException {
        boolean _result = false;
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(id);
            this.remote.transact(7, data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isServiceRunning() throws RemoteException {
        boolean _result = false;
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            this.remote.transact(8, data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setMode(int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(mode);
            this.remote.transact(9, data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void updatePackageMessage(String pkg, String messageId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeString(pkg);
            data.writeString(messageId);
            this.remote.transact(10, data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean postNotification(int id, CharSequence message, int style, String fakePkg, Intent intent) throws RemoteException {
        boolean _result = true;
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(id);
            if (message != null) {
                data.writeInt(1);
                TextUtils.writeToParcel(message, data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeInt(style);
            data.writeString(fakePkg);
            if (intent != null) {
                data.writeInt(1);
                intent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(11, data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() == 0) {
                _result = false;
            }
            return _result;
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isShowing(int id) throws RemoteException {
        boolean _result = false;
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(id);
            this.remote.transact(12, data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void removeByPackage(String pkg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeString(pkg);
            this.remote.transact(13, data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean postSimpleNotification(int id, CharSequence title, CharSequence message, Intent intent) throws RemoteException {
        boolean _result = true;
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(id);
            if (title != null) {
                data.writeInt(1);
                TextUtils.writeToParcel(title, data, 0);
            } else {
                data.writeInt(0);
            }
            if (message != null) {
                data.writeInt(1);
                TextUtils.writeToParcel(message, data, 0);
            } else {
                data.writeInt(0);
            }
            if (intent != null) {
                data.writeInt(1);
                intent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(14, data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() == 0) {
                _result = false;
            }
            return _result;
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setLastNotifyTime(long time) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeLong(time);
            this.remote.transact(15, data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean canShow(int id) throws RemoteException {
        boolean _result = false;
        Parcel data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            data.writeString("com.alterel.synipc.INotifyManager");
            data.writeInt(id);
            this.remote.transact(16, data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            data.recycle();
        }
    }
}

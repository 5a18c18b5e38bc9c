/*
 * Defines a remote interface for managing notifications by integer id and by package name,
 * together with a server-side Stub that unpacks incoming Parcels and a client-side Proxy that
 * packs calls into Parcels. A Proxy call writes the descriptor string and then the arguments in a
 * fixed order, and sends them under a numeric transaction code from 1 to 16. It then reads back an
 * exception marker and, for boolean methods, an int flag. The Stub's onTransact switches on the
 * same code and calls the abstract method an implementation supplies, so the codes and the field
 * order must stay identical on both sides. Nullable objects travel as an int presence flag, 1 or
 * 0, followed by the object only when the flag is 1.
 */
package com.alterel.synipc;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;
import com.alterel.notification.normal.NotificationSetting;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;
import com.alterel.sync.binder.server.SocketBinderServer.BinderWrapper;

/**
 * Every method declares RemoteException because a Proxy call crosses a process boundary through
 * transact and can fail there. The Stub side does the actual work.
 */
public interface INotifyManager extends IInterface {

    void cancelNotification(int id) throws RemoteException;

    void clearAll() throws RemoteException;

    void dismissNotification(int id) throws RemoteException;

    boolean applySetting(NotificationSetting setting) throws RemoteException;

    boolean hasNotification(int id) throws RemoteException;

    boolean isAllowed(int id) throws RemoteException;

    boolean isBlocked(int id) throws RemoteException;

    boolean isServiceRunning() throws RemoteException;

    void setMode(int mode) throws RemoteException;

    void updatePackageMessage(String pkg, String messageId) throws RemoteException;

    /**
     * The message and the intent may be null and are sent behind presence flags. fakePkg is sent
     * as a plain string, which writeString and readString carry even when it is null.
     */
    boolean postNotification(int id, CharSequence message, int style, String fakePkg, Intent intent) throws RemoteException ;

    boolean isShowing(int id) throws RemoteException;

    void removeByPackage(String pkg) throws RemoteException;

    boolean postSimpleNotification(int id, CharSequence title, CharSequence message, Intent intent) throws RemoteException;

    /**
     * The time is sent as a 64-bit long, so no precision is lost in transit.
     */
    void setLastNotifyTime(long time) throws RemoteException;

    boolean canShow(int id) throws RemoteException;

    /**
     * The constructor ties this object to the descriptor string, which is the same string the
     * INTERFACE_TRANSACTION case reports back to callers.
     */
    public static abstract class Stub extends BinderWrapper implements INotifyManager {
        public Stub() {
            attachInterface(this, "com.alterel.synipc.INotifyManager");
        }

        /**
         * The Stub is itself the binder object handed out to clients, so it returns itself. The
         * Proxy instead returns the remote reference it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        // Incoming calls carry the interface descriptor but it is not enforced here.
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each numeric code must match the code the Proxy passes to transact for the same
            // method. Swapping two codes would run the wrong method with misread arguments.
            switch (code) {
                case 1:
                    // Void methods reply with only the no-exception marker, because the Proxy's
                    // readException consumes that marker and then reads nothing more.
                    cancelNotification(data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    dismissNotification(data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    clearAll();
                    reply.writeNoException();
                    return true;
                case 4:
                    // A leading int of 0 means the caller passed null, and applySetting then
                    // receives null. Any other value means a NotificationSetting follows and is
                    // rebuilt through its CREATOR.
                    NotificationSetting setting;
                    if (data.readInt() != 0) {
                        setting = NotificationSetting.CREATOR.createFromParcel(data);
                    } else {
                        setting = null;
                    }
                    boolean applied = applySetting(setting);
                    reply.writeNoException();
                    // Booleans go back as 1 for true and 0 for false, after the no-exception
                    // marker, which is the order in which the Proxy reads them.
                    reply.writeInt(applied ? 1 : 0);
                    return true;
                case 5:
                    boolean present = hasNotification(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(present ? 1 : 0);
                    return true;
                case 6:
                    boolean allowed = isAllowed(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(allowed ? 1 : 0);
                    return true;
                case 7:
                    boolean blocked = isBlocked(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(blocked ? 1 : 0);
                    return true;
                case 8:
                    boolean running = isServiceRunning();
                    reply.writeNoException();
                    reply.writeInt(running ? 1 : 0);
                    return true;
                case 9:
                    setMode(data.readInt());
                    reply.writeNoException();
                    return true;
                case 10:
                    updatePackageMessage(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 11:
                    // Fields are read in exactly the order Proxy.postNotification writes them: id,
                    // message flag, message, style, fakePkg, intent flag, intent. For example, a
                    // null message leaves only a 0 flag, so the next int read is the style.
                    Intent postIntent;
                    int postId = data.readInt();
                    CharSequence postMessage = null;
                    if (data.readInt() != 0) {
                        postMessage = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                    }
                    // fakePkg has no presence flag of its own, because readString restores null
                    // directly.
                    int style = data.readInt();
                    String fakePkg = data.readString();
                    if (data.readInt() != 0) {
                        postIntent = Intent.CREATOR.createFromParcel(data);
                    } else {
                        postIntent = null;
                    }
                    boolean posted = postNotification(postId, postMessage, style, fakePkg, postIntent);
                    reply.writeNoException();
                    reply.writeInt(posted ? 1 : 0);
                    return true;
                case 12:
                    boolean showing = isShowing(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(showing ? 1 : 0);
                    return true;
                case 13:
                    removeByPackage(data.readString());
                    reply.writeNoException();
                    return true;
                case 14:
                    // Three independent presence flags follow the id, one each for title, message
                    // and intent. Each object is read only when its flag is nonzero, which keeps
                    // later fields aligned.
                    CharSequence simpleTitle;
                    Intent simpleIntent;
                    int simpleId = data.readInt();
                    CharSequence simpleMessage = null;
                    if (data.readInt() != 0) {
                        simpleTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                    } else {
                        simpleTitle = null;
                    }
                    if (data.readInt() != 0) {
                        simpleMessage = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                    }
                    if (data.readInt() != 0) {
                        simpleIntent = Intent.CREATOR.createFromParcel(data);
                    } else {
                        simpleIntent = null;
                    }
                    boolean simplePosted = postSimpleNotification(simpleId, simpleTitle, simpleMessage, simpleIntent);
                    reply.writeNoException();
                    reply.writeInt(simplePosted ? 1 : 0);
                    return true;
                case 15:
                    // readLong pairs with the Proxy's writeLong. Reading an int here would leave
                    // half of the value behind.
                    setLastNotifyTime(data.readLong());
                    reply.writeNoException();
                    return true;

                case 16:
                    boolean showable = canShow(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(showable ? 1 : 0);
                    return true;

                // Answers a query for the descriptor string without invoking any interface method
                // and without writing an exception marker.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.alterel.synipc.INotifyManager");
                    return true;
                // Codes that are not handled here are passed to the superclass, which decides what
                // to return for them.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that forwards each call to a remote binder. Every method
         * obtains a request Parcel and a reply Parcel, and releases both in finally, so they are
         * returned even when transact or readException throws.
         */
        public static class Proxy implements INotifyManager {
            /**
             * This reference is fixed at construction and is used for every transact call.
             * asBinder also returns it.
             */
            private IBinder remote;

            public Proxy(IBinder remote) {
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
                    // Flag 0 makes this a two-way call that waits for the reply, which is why the
                    // reply Parcel can be read immediately afterwards.
                    this.remote.transact(1, data, _reply, 0);
                    // If the remote side recorded an exception, readException rethrows it here.
                    // Otherwise it skips the marker and leaves the reply positioned at any result
                    // that follows.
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
                // _result starts as true and becomes false only when the reply int is 0. Any
                // nonzero reply, such as 1, therefore yields true, which matches the methods that
                // start from false and flip to true.
                boolean _result = true;
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeString("com.alterel.synipc.INotifyManager");
                    // A null setting is sent as a lone 0 with no object after it, and the Stub
                    // turns that back into null.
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
                // Starts false and flips to true only for a nonzero reply. For example, a reply
                // int of 1 gives true and 0 gives false.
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
                    // The presence flag is written before the text so that the Stub knows whether
                    // to run the CharSequence CREATOR. TextUtils.writeToParcel keeps the text's
                    // spans as well as its characters.
                    if (message != null) {
                        data.writeInt(1);
                        TextUtils.writeToParcel(message, data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(style);
                    // Written without a flag, since writeString encodes null itself and the Stub
                    // reads it back with readString.
                    data.writeString(fakePkg);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 11 must match the postNotification case in Stub.onTransact.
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
                    // Title, message and intent each get their own flag, in this order, so that
                    // any combination of nulls can be decoded by the Stub's case 14.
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
                    // Sent as a long under code 15, and read on the Stub side with readLong.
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
                    // Code 16 is the last code in use. A new method would need a new code both
                    // here and in Stub.onTransact.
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
    }
}

package com.alterel.synipc;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.notification.normal.NotificationSetting;
import com.alterel.sync.binder.server.SocketBinderServer$BinderWrapper;

public abstract class INotifyManager$Stub extends SocketBinderServer$BinderWrapper implements INotifyManager {
    public INotifyManager$Stub() {
        attachInterface(this, "com.alterel.synipc.INotifyManager");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // Incoming calls carry the interface descriptor but it is not enforced here.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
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
                NotificationSetting setting;
                if (data.readInt() != 0) {
                    setting = NotificationSetting.CREATOR.createFromParcel(data);
                } else {
                    setting = null;
                }
                boolean applied = applySetting(setting);
                reply.writeNoException();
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
                Intent postIntent;
                int postId = data.readInt();
                CharSequence postMessage = null;
                if (data.readInt() != 0) {
                    postMessage = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                }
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
                setLastNotifyTime(data.readLong());
                reply.writeNoException();
                return true;

            case 16:
                boolean showable = canShow(data.readInt());
                reply.writeNoException();
                reply.writeInt(showable ? 1 : 0);
                return true;

            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.alterel.synipc.INotifyManager");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}

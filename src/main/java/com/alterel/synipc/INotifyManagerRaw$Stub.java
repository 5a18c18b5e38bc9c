/*
 * Server-side dispatcher for the INotifyManagerRaw interface, using the same transaction codes and
 * argument layout as INotifyManager.Stub. Each method case first calls enforceInterface, which
 * reads the descriptor string that the caller wrote at the front of the Parcel and throws if it
 * does not match, before it reads any arguments. After the check, values are decoded in the same
 * order as before, and booleans go back as 1 or 0 after the no-exception marker. Code 8 calls
 * isRunning instead of isServiceRunning.
 */
package com.alterel.synipc;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.notification.normal.NotificationSetting;

/**
 * The class extends Binder directly, and the constructor registers this object under the Raw
 * descriptor, which is separate from the INotifyManager descriptor.
 */
public abstract class INotifyManagerRaw$Stub extends Binder implements INotifyManagerRaw {
    public INotifyManagerRaw$Stub() {
        attachInterface(this, "com.alterel.synipc.INotifyManagerRaw");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 16 carry the same meaning and argument order as in INotifyManager.Stub, so a
        // caller that writes this descriptor could use the same encoding.
        switch (code) {
            case 1:
                // The descriptor check must come before any read, because it consumes the leading
                // string and leaves the Parcel positioned at the first argument.
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                cancelNotification(data.readInt());
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                dismissNotification(data.readInt());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                clearAll();
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                // A presence flag of 0 means a null setting is passed on. A nonzero flag means a
                // NotificationSetting follows.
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
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                boolean present = hasNotification(data.readInt());
                reply.writeNoException();
                reply.writeInt(present ? 1 : 0);
                return true;
            case 6:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                boolean allowed = isAllowed(data.readInt());
                reply.writeNoException();
                reply.writeInt(allowed ? 1 : 0);
                return true;
            case 7:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                boolean blocked = isBlocked(data.readInt());
                reply.writeNoException();
                reply.writeInt(blocked ? 1 : 0);
                return true;
            case 8:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                boolean running = isRunning();
                reply.writeNoException();
                reply.writeInt(running ? 1 : 0);
                return true;
            case 9:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                setMode(data.readInt());
                reply.writeNoException();
                return true;
            case 10:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                updatePackageMessage(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 11:
                // The local declaration before the check reads nothing, so the check is still the
                // first read from the Parcel.
                Intent postIntent;
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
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
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                boolean showing = isShowing(data.readInt());
                reply.writeNoException();
                reply.writeInt(showing ? 1 : 0);
                return true;
            case 13:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                removeByPackage(data.readString());
                reply.writeNoException();
                return true;
            case 14:
                CharSequence simpleTitle;
                Intent simpleIntent;
                // After the descriptor check, the case reads the id and then three flag-guarded
                // objects, in the order title, message, intent.
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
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
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                // The long is read after the descriptor check, with no presence flag.
                setLastNotifyTime(data.readLong());
                reply.writeNoException();
                return true;

            case 16:
                data.enforceInterface("com.alterel.synipc.INotifyManagerRaw");
                boolean showable = canShow(data.readInt());
                reply.writeNoException();
                reply.writeInt(showable ? 1 : 0);
                return true;

            // Reports the Raw descriptor without performing any descriptor check.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.alterel.synipc.INotifyManagerRaw");
                return true;
            // Unknown codes are passed to Binder.onTransact.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}

package com.alterel.synipc;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import com.alterel.notification.normal.NotificationSetting;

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

    boolean postNotification(int id, CharSequence message, int style, String fakePkg, Intent intent) throws RemoteException ;

    boolean isShowing(int id) throws RemoteException;

    void removeByPackage(String pkg) throws RemoteException;

    boolean postSimpleNotification(int id, CharSequence title, CharSequence message, Intent intent) throws RemoteException;

    void setLastNotifyTime(long time) throws RemoteException;

    boolean canShow(int id) throws RemoteException;

}

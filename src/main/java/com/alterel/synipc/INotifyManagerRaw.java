/*
 * Declares the operations served by INotifyManagerRaw$Stub, the same set as INotifyManager except
 * that the running check is named isRunning. None of the methods declares RemoteException, so
 * implementations cannot throw that checked exception out to onTransact.
 */
package com.alterel.synipc;

import android.content.Intent;
import android.os.IInterface;

import com.alterel.notification.normal.NotificationSetting;

public interface INotifyManagerRaw extends IInterface {

    void cancelNotification(int id) ;

    void clearAll() ;

    void dismissNotification(int id) ;

    boolean applySetting(NotificationSetting setting) ;

    boolean hasNotification(int id) ;

    boolean isAllowed(int id) ;

    boolean isBlocked(int id) ;

    boolean isRunning() ;

    void setMode(int mode) ;

    void updatePackageMessage(String pkg, String messageId) ;

    boolean postNotification(int id, CharSequence message, int style, String fakePkg, Intent intent) ;

    boolean isShowing(int id) ;

    void removeByPackage(String pkg) ;

    boolean postSimpleNotification(int id, CharSequence title, CharSequence message, Intent intent) ;

    void setLastNotifyTime(long time);

    boolean canShow(int id);

}

/*
 * Asks the activity's autostart service to disable one package. With a null service nothing
 * happens, and a RemoteException is printed and dropped.
 */
package com.alterel.function.abnormal.ui;

import android.os.RemoteException;

class RemoteCallTask implements Runnable
{
    final AbnormalNotifyActivity activity;
    final String packageName;

    RemoteCallTask(AbnormalNotifyActivity activity, String packageName)
    {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void run()
    {
        if (activity.autostartService != null) {
            try
            {
                activity.autostartService.disableApp(packageName);
            }
            catch (RemoteException localRemoteException)
            {
                localRemoteException.printStackTrace();
            }
        }
    }
}

/*
 * Runnable that calls AbnormalIgnoreManager.checkAbnormalState for one package, with both byte
 * arguments fixed at 1, each time it runs.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.function.abnormal.freqstart.AbnormalIgnoreManager;

class IgnoreAppTask implements Runnable
{
    final AbnormalNotifyActivity activity;
    final String packageName;

    IgnoreAppTask(AbnormalNotifyActivity activity, String packageName)
    {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void run()
    {
        AbnormalIgnoreManager.checkAbnormalState((byte) 1, (byte) 1, packageName);
    }
}

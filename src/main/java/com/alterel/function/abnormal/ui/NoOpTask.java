/*
 * Runnable whose run method does nothing; it only holds an activity reference.
 */
package com.alterel.function.abnormal.ui;

class NoOpTask implements Runnable
{
    final AbnormalNotifyActivity activity;

    NoOpTask(AbnormalNotifyActivity activity)
    {
        this.activity = activity;
    }

    public void run() {}
}

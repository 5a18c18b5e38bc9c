/*
 * Receives the dialog's button code and acts on the stored target. The confirm code runs
 * handleItem with the type that matches the target's class; 1111 sends message 8 with the target;
 * any other code does nothing further.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.ui.dialog.DialogCallback;

class DialogResultCallback implements DialogCallback
{
    final AbnormalNotifyActivity activity;
    final Object target;

    DialogResultCallback(AbnormalNotifyActivity activity, Object target)
    {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public boolean onButtonClick(int i)
    {
        // Both fields are cleared first, whichever button was pressed, and the method always
        // returns true.
        activity.selectedCpuApp = null;
        activity.descriptionView = null;
        if ('\u10E1' == i)
        {
            if ((target instanceof FreqStartItem)) {
                activity.handleItem(AbnormalBaseGroup.Type.FREQSTART, target);
            } else if ((target instanceof CpuChildItem)) {
                activity.handleItem(AbnormalBaseGroup.Type.CPU, target);
            }
        }
        else if (1111 == i) {
            activity.handler.sendMessage(activity.handler.obtainMessage(8, target));
        }
        return true;
    }
}

/*
 * Starts batch handling. It disables the clean button, marks the activity busy, clears both done
 * flags and shows every row as loading. It then passes the selected packages of each type to
 * handleAll, with the activity as both callback and context.
 */
package com.alterel.function.abnormal.ui;

class StartHandleTask implements Runnable
{
    final AbnormalNotifyActivity activity;

    StartHandleTask(AbnormalNotifyActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.cleanButton.setEnabled(false);
        activity.busy = true;
        activity.freqStartDone = false;
        activity.cpuDone = false;
        // The UI is put into its loading state before handleAll is called, because handleAll hands
        // its work to another thread.
        activity.adapter.setAllItemsLoading(true);
        activity.adapter.notifyDataSetChanged();
        AbnormalDetectionUtils.HandleHelper.handleAll(null, activity, activity, activity.adapter.getSelectedPackages(AbnormalBaseGroup.Type.FREQSTART), activity.adapter.getSelectedPackages(AbnormalBaseGroup.Type.CPU), activity.boostSupported, activity.lowMemory);
    }
}

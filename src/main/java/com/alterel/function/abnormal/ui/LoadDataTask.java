package com.alterel.function.abnormal.ui;

import com.alterel.cloudconfig.AbnormalDetectionConfig;
import com.alterel.function.boost.util.MemoryInfoUtil;

class LoadDataTask implements Runnable
{
    final AbnormalNotifyActivity activity;

    LoadDataTask(AbnormalNotifyActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Converts total memory to MB by dividing by 1024 twice. For example, 2147483648 becomes
        // 2048. The flag is set when this is below the cloud threshold.
        int i = (int) (MemoryInfoUtil.getTotalMemory() / 1024L / 1024L);
        activity.lowMemory = (i < AbnormalDetectionConfig.getFreqStartKillBackgroundThreshold());

        activity.loadFreqStartItems();
        activity.loadCpuItems();
        // Messages 4 and then 2 are sent only after both lists are loaded.
        activity.handler.sendEmptyMessage(4);
        activity.handler.sendEmptyMessage(2);
    }
}

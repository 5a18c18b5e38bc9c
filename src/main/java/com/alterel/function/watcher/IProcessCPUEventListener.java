package com.alterel.function.watcher;

import android.os.IInterface;

/**
 * Binder callback interface for CPU watcher events.
 */
public interface IProcessCPUEventListener extends IInterface {
    void onProcessCpuChanged(float cpu, long time);

    void onAbnormalCpuApp(AbnormalCpuApp abnormalCpuApp);

    void onCpuWatchToggled(boolean watching);
}

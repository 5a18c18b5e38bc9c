/*
 * Exposes the bound task's stopped state as the progress control's stop signal; task must not be
 * null.
 */
package com.alterel.junk.cache;

import com.alterel.util.IProgressCtrl;

class StopSignalProgressCtrl implements IProgressCtrl {
    final SdCardCacheScanTask owner;
    final Controllable task;

    StopSignalProgressCtrl(SdCardCacheScanTask owner, Controllable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public boolean isStop() {
        return task.isStopped();
    }
}

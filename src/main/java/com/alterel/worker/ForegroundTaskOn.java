/*
 * Like ForegroundTaskOff, it must run on the background thread itself, since
 * setThreadPriority(int) changes only the calling thread. ForegroundTaskOff undoes it.
 */
package com.alterel.worker;

import android.os.Process;

/**
 * Runs on the background thread and raises its priority to that of foreground work, so work the
 * user waits for is not starved on a single-core device.
 */
class ForegroundTaskOn implements Runnable {
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
    }
}

/*
 * Must run on the target thread, because setThreadPriority(int) acts only on the thread that calls
 * it.
 */
package com.alterel.worker;

import android.os.Process;

/**
 * Runs on the background thread and puts its priority back to background.
 */
class ForegroundTaskOff implements Runnable {
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }
}

/*
 * Thread subclass whose run only calls the cloud task's execute with the listener, so the task
 * runs and reports on this named thread. Calling start, not run, is what gives it its own thread.
 */
package com.alterel.boost.powerengine.process;

import com.alterel.boost.powerengine.process.clond.PowerCloudTask;
import com.alterel.boost.powerengine.scan.ScanCallback;

/**
 * Runs a cloud query apart from the scan thread and reports to the cloud listener.
 */
class CloudScanThread extends Thread {

    private final PowerCloudTask task;
    private final ScanCallback listener;

    CloudScanThread(ProcessScanner scanner, String name, PowerCloudTask task, ScanCallback listener) {
        super(name);
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        task.execute(listener);
    }
}

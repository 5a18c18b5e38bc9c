package com.alterel.function.boost;

/**
 * Named worker thread that only calls the activity's startBoostScan, so the scan runs off the
 * thread that starts it.
 */
class ProcessLoadThread extends Thread {

    final ProcessManagerActivity activity;

    ProcessLoadThread(ProcessManagerActivity activity, String threadName) {
        super(threadName);
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startBoostScan();
    }
}

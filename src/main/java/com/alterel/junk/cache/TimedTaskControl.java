/*
 * Per-task control for the thread pool that adds a run-time limit. Once markStart has set a start
 * time and the entry has a positive delay, the first checkAndWait after that delay suspends the
 * control, so the task sees a halt. Before markStart it behaves like a plain TaskControl.
 */
package com.alterel.junk.cache;

import android.os.SystemClock;

class TimedTaskControl extends TaskControl {

    private PoolTask poolTask;
    private long startTime = 0;
    private boolean timedOut = false;
    
    public TimedTaskControl(PoolTask task) {
       poolTask = task;
    }
    
    public void markStart() {
        startTime = SystemClock.uptimeMillis();
    }
    
    @Override
    public boolean checkAndWait() {
        boolean ret = false;
        if (0 == startTime) {
            ret = super.checkAndWait();
        } else {
            
            if (poolTask.task.delay > 0) {
                if (!timedOut && SystemClock.uptimeMillis() - startTime >= poolTask.task.delay) {
                    timedOut = true;
                    suspend();
                }
            }
            ret = super.checkAndWait();
        }
        return ret;
    }
}

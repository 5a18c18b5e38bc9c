/*
 * Runs one PoolTask on a pool thread: it prepares the CleanTask, sets the start time on the task's
 * TimedTaskControl so the delay limit counts from here, executes the task under that control, and
 * counts down the bus latch.
 */
package com.alterel.junk.cache;

import java.util.concurrent.Callable;

class PoolTaskCallable implements Callable<Void> {

    final ThreadPoolTaskBus bus; 
    private PoolTask poolTask;
    
    @Override
    public Void call() {
        return runTask();
    }

    public PoolTaskCallable(ThreadPoolTaskBus tb, PoolTask t) {
        bus = tb;
        poolTask = t;
    }

    public Void runTask() {
        Thread.currentThread().getId();
        try {
            poolTask.task.task.prepare();
            poolTask.control.markStart();
            poolTask.task.task.execute(poolTask.control);
        } finally {
            // Runs even if prepare or execute throws, so the latch still reaches zero.
            bus.latch.countDown();
        }
        return null;
    }
}

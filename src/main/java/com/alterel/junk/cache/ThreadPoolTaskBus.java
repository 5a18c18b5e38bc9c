/*
 * TaskBus that runs each batch on a fixed thread pool instead of on the dispatcher thread.
 * runQueue wraps each entry in a PoolTask, which submits it to a new executor under its own timed
 * control, and then waits on a latch sized to the batch. PoolTaskCallable counts down once for
 * each task that ran, and runQueue counts down once for each slot left without a task, so the
 * latch reaches zero even when the control halts early.
 */
package com.alterel.junk.cache;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTaskBus extends TaskBus {

    private int poolSize;
    private int delayMillis;
    private TaskEntry pendingTask;
    CountDownLatch latch;
    ExecutorService executor;
    
    public ThreadPoolTaskBus() {
        int cpunum = Runtime.getRuntime().availableProcessors();
        // One CPU gives 4 threads; otherwise the pool is twice the CPU count, for example 8 on 4
        // cores.
        poolSize = (cpunum == 1) ? 4 : (cpunum*2);
        
        delayMillis = 0;
        pendingTask = null;
    }
    
    public ThreadPoolTaskBus(int pool) {
        poolSize = pool;
        delayMillis = 0;
        pendingTask = null;
    }

    @Override
    protected String getThreadName() {
        return "tpool-" + super.getThreadName();
    }

    @Override
    protected void runQueue(TaskQueueSource src) {
        
        if (null == src) {
            return;
        }
        
        Queue<TaskEntry> queue = src.getQueue();
        
        if (null == queue || queue.isEmpty()) {
            return;
        }
        
        int total = queue.size();
        int valid = 0;
        
        if (null != pendingTask) {
            ++total;
        }
        
        latch = new CountDownLatch(total);
        
        ArrayList<PoolTask> pool = new ArrayList<PoolTask>();
        
        int poolsize = poolSize;
        // The pool never grows past the batch: a size of 0 or less, or 10 for 3 tasks, gives 3
        // threads.
        if (poolsize <= 0 || poolsize > total) {
            poolsize = total;
        }
        
        executor = Executors.newFixedThreadPool(poolsize, new PoolThreadFactory());
        
        if (null != pendingTask) {
            PoolTask task = new PoolTask(this, pendingTask);
            valid ++;
            pool.add(task);
            if (delayMillis > 0) {
                task.waitFor(delayMillis);
            }
        }
        
        TaskCallback callback = getCallback();
        
        TaskEntry te = queue.poll();
        while (null != te) {
            
            if (null == te.task) {
                
            } else {
                // A halted control hands the current task back to the callback and stops
                // submitting; the remaining entries stay queued for DispatchThread to report.
                if (control.checkAndWait()) {
                    
                    if (null != callback) {
                        callback.onTaskDone(te.task);
                    }
                    break;
                    
                } else {
                    
                    PoolTask task = new PoolTask(this, te);
                    valid ++;
                    pool.add(task);

                    if (te.urgent) {
                        task.waitFor(0);
                    }
                }
            }
            
            te = queue.poll();
        }
        
        // count down for the slots that got no task
        for (int i = valid; i < total; i ++) {
            latch.countDown();
        }
        
        // When nothing was submitted, the latch is already at zero and there is nothing to wait
        // for.
        if (0 == latch.getCount()) {
            executor.shutdown();
            return;
        }
        
        // Polls every 200 ms; calling isFinished on each task lets its TimedTaskControl suspend it
        // once the delay has passed, and any exception from await ends the wait.
        while (true) {       
            try {
                latch.await(200, TimeUnit.MILLISECONDS);
            } catch (Exception ex) {
                break;
            }
            
            if (0 == latch.getCount()) {
                break;
            }
            
            for (PoolTask task : pool) {
                task.isFinished();
            }
        }
        executor.shutdown();
    }
}

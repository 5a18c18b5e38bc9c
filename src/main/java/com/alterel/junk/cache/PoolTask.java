/*
 * Wraps one TaskEntry submitted to a ThreadPoolTaskBus executor. The constructor gives the task
 * its own TimedTaskControl, registers a listener so each event on the bus control is copied onto
 * that control, and submits a PoolTaskCallable. waitFor polls the future in 200 ms slices and
 * stops early once isFinished holds.
 */
package com.alterel.junk.cache;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class PoolTask {

    TaskEntry task;
    Future<Void> future;
    TimedTaskControl control;
    int listenerId;
    final ThreadPoolTaskBus bus;
    
    public void waitFor(int timeout) {
        
        // A timeout of zero or less means no limit; the listener is unregistered only after the
        // task finishes.
        if (timeout <= 0) {
            while (true) {
                if (isFinished()) {
                    break;
                }
                
                try {
                    future.get(200, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ie) {
                } catch (ExecutionException ee) {
                } catch(TimeoutException te) {
                }
            }
            
            bus.control.removeListener(listenerId);
            
        } else {
            
            int waitTime = 200;
            int totalWait = 0;
            
            while (totalWait < timeout) {
                // The last slice is trimmed so the total never passes the timeout: for 500 ms the
                // slices are 200, 200 and 100.
                if (totalWait + waitTime > timeout) {
                    waitTime = timeout - totalWait;
                }
                
                if (isFinished()) {
                    bus.control.removeListener(listenerId);
                    break;
                }
                
                try {
                    future.get(waitTime, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ie) {
                } catch (ExecutionException ee) {
                } catch (TimeoutException te) {
                }
                totalWait += waitTime;
            }
        }
    }
    
    public boolean isFinished() {
        // Finished means the future is cancelled or done, or the task's own control is halted;
        // that check can block while the control is in wait state, and it also lets
        // TimedTaskControl apply its time limit.
        return !future.isCancelled() && !future.isDone() ? control.checkAndWait() : true;
    }
    
    public PoolTask(ThreadPoolTaskBus tb, TaskEntry te) {
        bus = tb;
        task = te;
        submitTask();
    }
    
    private void submitTask() {
        
        control = new TimedTaskControl(this);
        // The index is kept so waitFor can remove this listener later.
        listenerId = bus.control.addListener(new PoolTaskListener(this));
        future = bus.executor.submit(new PoolTaskCallable(bus, this));
    }
}

/*
 * Mutable TaskQueueSource that holds the current queue and a remaining delay budget in
 * milliseconds, which TaskBus.runQueue carries from one delayed task to the next.
 */
package com.alterel.junk.cache;

import java.util.Queue;

class QueueHolder implements TaskQueueSource {

    private long remaining = 0;
    private Queue<TaskEntry> queue = null;
    
    public void setQueue(Queue<TaskEntry> q) {
        queue = q;
    }
    
    public Queue<TaskEntry> getQueue() {
        return queue;
    }
    
    public void setRemaining(long r) {
        remaining = r;
    }
    
    public long getRemaining() {
        return remaining;
    }
}

/*
 * Gives runQueue its task queue and keeps the remaining delay budget between tasks.
 */
package com.alterel.junk.cache;

import java.util.Queue;

public interface TaskQueueSource {

    Queue<TaskEntry> getQueue();
    
    void setRemaining(long remaining);
    
    long getRemaining();
}

/*
 * Unbounded FIFO queue whose items are handed to a Consumer on a worker thread started on demand.
 * enqueue starts a QueueConsumerThread when none is running, then wakes it. The thread clears
 * consumerThread when it exits after idling for waitMillis, so the next enqueue starts a new
 * thread. The queue's monitor guards the queue and consumerThread.
 */
package com.ixvatra.security.support;

import java.util.LinkedList;
import java.util.Queue;

public class AsyncQueue<E> {
    final Queue<E> queue = new LinkedList<E>();
    final int waitMillis;
    final Consumer<E> consumer;
    Thread consumerThread = null;
    private final String threadName;

    public void enqueue(E item) {
        // Null items are dropped silently, so the consumer never receives null from enqueue.
        if (item != null) {
            synchronized (queue) {
                queue.offer(item);
                if (consumerThread == null) {
                    // Checked and started under the same lock the worker uses to clear the field,
                    // so two callers cannot both start a thread.
                    startConsumer();
                }
                queue.notify();
            }
        }
    }

    public int size() {
        synchronized (queue) {
            return queue.size();
        }
    }

    private void startConsumer() {
        consumerThread = new QueueConsumerThread(this);
        consumerThread.setName(threadName);
        consumerThread.start();
    }

    AsyncQueue(AsyncQueueBuilder<E> builder) {
        waitMillis = builder.timeoutMillis;
        consumer = builder.consumer;
        threadName = builder.threadName;
    }
}

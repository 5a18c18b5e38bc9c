/*
 * Queue guarded by its own monitor whose worker thread starts on the first enqueue. Each enqueue
 * wakes a waiter, and the wait time and consumer come from the builder.
 */
package com.alterel.kinfoc.base;

import java.util.LinkedList;
import java.util.Queue;

/**
 * <pre>
 * EventQueue should be created by EventQueueBuilder.
 * </pre>
 */
public class EventQueue<E> {
    final Queue<E> queue = new LinkedList<E>();

    public void enqueue( E event ) {
        // Null events are dropped silently, so enqueue never adds a null.
        if( event == null ) return;

        synchronized ( queue ) {
            queue.offer(event);
            
            // The worker is created only while worker is null, and inside the lock, so two
            // concurrent first events cannot both start one.
            if( worker == null ) startWorker();

            // Wakes one thread waiting on the queue's monitor so that a sleeping worker sees the
            // new event.
            queue.notify();
        }
    }

    final int waitTime;
    final Consumer<E> consumer;

    Thread worker = null;

    private void startWorker() {
        worker = new EventQueueWorker(this);
        worker.start();
    }

    EventQueue( EventQueueBuilder<E> builder ) {
        waitTime = builder.waitTime;
        consumer = builder.consumer;
    }
}

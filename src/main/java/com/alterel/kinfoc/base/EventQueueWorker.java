/*
 * Consumer thread of an EventQueue. It uses queue.queue both as the lock and as the monitor to
 * wait on, and it sets queue.worker to null under that lock before it exits.
 */
package com.alterel.kinfoc.base;

/**
 * The thread of an EventQueue: hands the queued events to the consumer one at a time and ends
 * after waiting waitTime with nothing queued.
 */
class EventQueueWorker extends Thread {
    final EventQueue queue;

    EventQueueWorker(EventQueue queue) {
        super("EventQueue");
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            Object event;
            synchronized (queue.queue) {
                if (queue.queue.isEmpty()) {
                    try {
                        // A single timed wait. An event that arrives with a notify wakes the
                        // thread early; if the queue is still empty after the wait, the thread
                        // ends.
                        queue.queue.wait(queue.waitTime);
                    } catch (InterruptedException e) {
                        queue.worker = null;
                        break;
                    }
                    if (queue.queue.isEmpty()) {
                        queue.worker = null;
                        break;
                    }
                }
                event = queue.queue.poll();
            }
            // accept runs outside the lock, so producers are not blocked by a slow consumer; with
            // no consumer set, the event is dropped.
            if (queue.consumer != null) {
                queue.consumer.accept(event);
            }
        }
    }
}

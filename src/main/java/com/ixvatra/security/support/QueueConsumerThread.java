/*
 * Worker loop for AsyncQueue. Under the queue lock it waits up to waitMillis when the queue is
 * empty, then takes the head item. It calls the consumer outside the lock, so enqueue is not
 * blocked while an item is processed. The thread ends on an idle timeout, an interrupt or a
 * RuntimeException from the consumer; each exit clears consumerThread so the next enqueue starts a
 * fresh thread.
 */
package com.ixvatra.security.support;

class QueueConsumerThread extends Thread {
    final AsyncQueue queue;

    QueueConsumerThread(AsyncQueue queue) {
        this.queue = queue;
    }

    public void run() {
        while (true) {
            Object item;
            synchronized (queue.queue) {
                if (queue.queue.isEmpty()) {
                    try {
                        // A notify from enqueue ends the wait early; a spurious wakeup that finds
                        // the queue empty ends the thread just as a timeout does.
                        queue.queue.wait(queue.waitMillis);
                        // Nothing arrived within the wait time: let the thread end
                        if (queue.queue.isEmpty()) {
                            queue.consumerThread = null;
                            break;
                        }
                    } catch (InterruptedException e) {
                        queue.consumerThread = null;
                        break;
                    }
                }
                // Reached only with a non-empty queue; with no consumer set, the item is simply
                // discarded.
                item = queue.queue.poll();
            }

            if (queue.consumer != null) {
                try {
                    queue.consumer.accept(item);
                } catch (RuntimeException e) {
                    synchronized (queue.queue) {
                        queue.consumerThread = null;
                    }
                    // Rethrown after the field is cleared, so any remaining items wait until the
                    // next enqueue starts a new thread.
                    throw e;
                }
            }
        }
    }
}

/*
 * Builder for AsyncQueue with a 17000 ms idle timeout and the thread name "AsyncConsumer".
 */
package com.ixvatra.security.support;

public class AsyncQueueBuilder<E> {
    int timeoutMillis = 17000;
    Consumer<E> consumer = null;
    String threadName = "AsyncConsumer";

    public AsyncQueue<E> build() {
        return new AsyncQueue(this);
    }

    /**
     * The suffix is appended to the name stored in this builder, so two calls with "A" name the
     * second queue's thread "AsyncConsumerAA".
     */
    public AsyncQueue<E> buildWithSuffix(String suffix) {
        this.threadName = (this.threadName + suffix);
        return new AsyncQueue(this);
    }

    public AsyncQueueBuilder<E> setConsumer(Consumer<E> consumer) {
        this.consumer = consumer;
        return this;
    }
}

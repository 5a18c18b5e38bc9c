/*
 * Fluent builder for EventQueue; the wait time defaults to 17000 and the consumer to null unless
 * they are set.
 */
package com.alterel.kinfoc.base;

public class EventQueueBuilder<E> {
    int waitTime = 17000;
    Consumer<E> consumer = null;

    public EventQueue<E> build() {
        return new EventQueue<E>(this);
    }

    /**
     * Rejects zero and negative values with IllegalArgumentException, which leaves the earlier
     * value in place.
     */
    public EventQueueBuilder<E> setWaitTime( int waitTime ) {
        if( waitTime <= 0 ) {
            throw new IllegalArgumentException("The wait time should be positive integer.");
        }
        
        this.waitTime = waitTime;
        return this;
    }

    public EventQueueBuilder<E> setConsumer(Consumer<E> consumer) {
        this.consumer = consumer;
        return this;
    }
}

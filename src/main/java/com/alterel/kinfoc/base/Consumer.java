/*
 * Single-method callback that EventQueueBuilder stores as the consumer of queued events.
 */
package com.alterel.kinfoc.base;

public interface Consumer<E> {
    void accept(E event);
}

/*
 * Callback that receives each item taken from an AsyncQueue, running on that queue's consumer
 * thread.
 */
package com.ixvatra.security.support;

public abstract interface Consumer<E> {
    public abstract void accept(E item);
}

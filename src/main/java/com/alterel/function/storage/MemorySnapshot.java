/*
 * Plain holder of two byte counts. The fields are public and mutable, and nothing checks that
 * available is at most total.
 */
package com.alterel.function.storage;

/**
 * Total and available bytes of one memory or storage area at one moment.
 */
public class MemorySnapshot {
    public long total;
    public long available;

    public MemorySnapshot(long total, long available) {
        this.total = total;
        this.available = available;
    }
}

/*
 * Lets producers drop values under a key without waiting; all state sits behind one lock, which
 * put holds while it updates the queue, the map and the worker reference together.
 */
package com.alterel.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * A map whose entries are handed on in the background: each put queues its key, and a worker
 * thread (DispatchThread) takes the keys in order, removes their values and passes both to the
 * removal listener. A value put again before it is handed on replaces the earlier one. The worker
 * ends after idleTimeout ms without keys and is started again by the next put.
 */
public class BackgroundHandoffMap<K, V> {
    /**
     * Guards keyQueue, valueMap and workerThread; put also notifies on it.
     */
    final Object lock = new Object();
    final Queue<K> keyQueue = new LinkedList<K>();
    final Map<K, V> valueMap;
    final RemovalListener<K, V> listener;
    final long idleTimeout = 5000L;
    Thread workerThread = null;

    BackgroundHandoffMap(CacheBuilder<K, V> builder) {
        valueMap = new HashMap<K, V>(builder.initialCapacity);
        listener = builder.removalListener;
    }

    public void put(K key, V value) {
        synchronized (lock) {
            // A key already waiting keeps its single queue place, so two puts under one key queue
            // it once and the newer value is the one handed on.
            if (!valueMap.containsKey(key)) {
                keyQueue.offer(key);
            }
            valueMap.put(key, value);
            // A null reference means no worker is running, so one is started; otherwise waiting
            // threads are woken to see the new key.
            if (workerThread == null) {
                workerThread = new DispatchThread(this);
                workerThread.start();
            } else {
                lock.notifyAll();
            }
        }
    }
}

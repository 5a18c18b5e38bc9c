/*
 * A process-wide singleton holding one callback; setting a new one replaces the old one. Both
 * accessors lock the instance, so a callback set on one thread is seen by readers on another.
 */
package com.alterel.junk.bean;

import com.alterel.junk.cache.CleanCallback;

/**
 * Keeps the callback told when the list of kept (safe) items changes.
 */
public class SafeListManager {
    private static final SafeListManager INSTANCE = new SafeListManager();

    private CleanCallback callback;

    public static SafeListManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallback(CleanCallback callback) {
        this.callback = callback;
    }

    public synchronized CleanCallback getCallback() {
        return callback;
    }
}

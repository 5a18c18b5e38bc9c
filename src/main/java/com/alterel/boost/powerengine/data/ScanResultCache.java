/*
 * Eager singleton that maps a scan type to its latest result object; writers replace a result and
 * readers fetch it under one lock.
 */
package com.alterel.boost.powerengine.data;

import android.util.SparseArray;

/**
 * Keeps the last result of each scan type (a ProcessGroup for a process scan) for the screens
 * that show memory before scanning again.
 */
public class ScanResultCache {

    private static final ScanResultCache INSTANCE = new ScanResultCache();

    private final SparseArray<Object> results = new SparseArray<Object>();

    public static ScanResultCache getInstance() {
        return INSTANCE;
    }

    /** Stores the result of a scan type; null removes it. */
    public void updateResult(int type, Object result) {
        // SparseArray is not thread-safe, so both methods lock on the same array.
        synchronized (results) {
            // Removing instead of storing null makes a cleared type read back as null, the same as
            // a type never stored.
            if (result == null) {
                results.remove(type);
            } else {
                results.put(type, result);
            }
        }
    }

    public Object getResult(int type) {
        synchronized (results) {
            return results.get(type);
        }
    }
}

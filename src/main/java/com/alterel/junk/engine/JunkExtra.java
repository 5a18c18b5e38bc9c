/*
 * Small int-keyed string store attached to a request.
 */
package com.alterel.junk.engine;

import android.util.SparseArray;

/**
 * Extra values of a request by number (1: the package whose SD cache is scanned).
 */
public class JunkExtra {
    /**
     * Putting an existing key again replaces its value.
     */
    private final SparseArray<String> strings = new SparseArray<String>();

    public void putString(int key, String value) {
        strings.put(key, value);
    }

    public String getString(int key, String defValue) {
        // Returns defValue when the key was never put.
        return strings.get(key, defValue);
    }
}

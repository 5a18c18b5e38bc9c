/*
 * Pairs a list of found items with the moment they were kept, and an optional package name.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkInfoBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The kept result of one scanned type: its items, when they were found, and for an SD cache scan of
 * one package that package's name.
 */
class CacheEntry {
    final List<JunkInfoBase> items;
    final String packageName;
    long timestamp;

    CacheEntry(List<JunkInfoBase> items) {
        this(items, null);
    }

    CacheEntry(List<JunkInfoBase> items, String packageName) {
        // Copies the list, so later changes to the caller's list do not alter the kept result; a
        // null list throws NullPointerException.
        this.items = new ArrayList<JunkInfoBase>(items);
        this.packageName = packageName;
        // Epoch milliseconds at construction; the field is not final, so it can be set again
        // later.
        this.timestamp = System.currentTimeMillis();
    }
}

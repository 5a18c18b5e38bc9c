/*
 * Bounds the cache by entry count through LinkedHashMap's eviction hook; listings sit behind soft
 * references, so the garbage collector may also clear them under memory pressure.
 */
package com.alterel.util;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The folder listing cache of DirListCache: kept in access order, dropping the least recently used
 * listing once it holds more than its first capacity.
 */
class LruListingMap extends LinkedHashMap<String, SoftReference<FilteredNameList>> {
    private final int maxEntries;

    LruListingMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        // The starting capacity doubles as the cap: with 3, the fourth insert evicts the least
        // recently used listing, an order kept only when accessOrder is true.
        this.maxEntries = initialCapacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference<FilteredNameList>> eldest) {
        return size() > maxEntries;
    }
}

/*
 * LinkedHashMap from String keys to soft references of FilteredNameList, with a size cap taken
 * from DirListCache.computeMaxCacheSize on every insert; an evicted list that is still reachable
 * is released before it is dropped.
 */
package com.alterel.util;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class CacheLruMap extends LinkedHashMap<String, SoftReference<FilteredNameList>> {
		
	CacheLruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
	}
	
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, SoftReference<FilteredNameList>> eldest) {
		// LinkedHashMap calls this after each insert, so the test is against the new size: with a
		// cap of 3, the third put makes size 3, 3 >= 3 holds, and the eldest entry is removed,
		// leaving 2.
		if (size() >= DirListCache.computeMaxCacheSize()) {
			SoftReference<FilteredNameList> ref = eldest.getValue();
			// The soft reference may already have been cleared by the garbage collector, in which
			// case get returns null and there is nothing to release.
			if (ref != null) {
				FilteredNameList list = ref.get();
				if (list != null) {
					list.release();
				}
			}
			return true;
		}
		
		return false;
	}
    
}

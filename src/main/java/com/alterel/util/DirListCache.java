/*
 * Caches unfiltered directory listings behind soft references, keyed by normalized path. A
 * caller's name filter is then applied to a fresh copy of the cached entry. Caching is off until
 * init runs and computes a positive size from free heap. reset turns caching off again and
 * releases all entries. Listings of more than 500 entries, and calls that ask for size and count
 * totals, always go to FileScanner.
 */
package com.alterel.util;

import android.app.ActivityManager;
import android.content.Context;

import com.alterel.junk.util.AppContextHolder;
import com.alterel.junk.util.CacheKeyUtils;
import com.alterel.junk.util.PathNormalizer;
import com.alterel.util.scan.FileScanner;
import com.alterel.util.scan.FileSearchResult;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class DirListCache {
	/**
	 * -1 means not initialized; init and reset use it as the on/off marker, and 0 from
	 * computeMaxCacheSize disables caching.
	 */
	private static int maxCacheSize = -1;
	private static Object cacheLock = new Object();
	private static Map<String, SoftReference<FilteredNameList>> cache;
	private static boolean cacheReady = false;

	static {
		cache = new LruListingMap(200, 0.75f, true);
	}

	public static void init() {
		// Double-checked so that concurrent first calls compute the size and clear the cache only
		// once.
		if (maxCacheSize != -1) {
			return;
		}

		synchronized (cacheLock) {
			if (maxCacheSize != -1) {
				return;
			}

			clearCache();

			cacheReady = true;
			computeMaxCacheSize();
		}
	}

	public static void reset() {
		synchronized (cacheLock) {
			// Setting -1 lets a later init run its full setup again.
			maxCacheSize = -1;
			cacheReady = false;
			clearCache();
		}
	}

	private static void clearCache() {
		Collection<SoftReference<FilteredNameList>> values = cache.values();
		for (SoftReference<FilteredNameList> value : values) {
			// Entries the garbage collector has already reclaimed are skipped; live ones are
			// released before the map is emptied.
			if (value != null) {
				FilteredNameList t = value.get();
				if (t != null) {
					t.release();
				}
			}
		}
		values.clear();
		cache.clear();
	}

	public static FileSearchResult listFiles(String path) {
		return listFiles(path, null, null);
	}

	public static FileSearchResult listFiles(String path, long[] sizeAndCount) {
		return listFiles(path, null, sizeAndCount);
	}

	public static FileSearchResult listFiles(String path, INameFilter nameFilter) {
		return listFiles(path, nameFilter, null);
	}

	public static FileSearchResult listFiles(String path, INameFilter nameFilter, long[] sizeAndCount) {
		if (!cacheReady || maxCacheSize <= 0) {
			return FileScanner.listDirectory(path, nameFilter, sizeAndCount);
		}

		FilteredNameList allFile = null;

		path = PathNormalizer.normalize(path);
		String key = CacheKeyUtils.makeKey(path);

		// The cache keeps no totals, so a call that asks for them always lists the folder.
		synchronized (cacheLock) {
			if (sizeAndCount == null && cache.containsKey(key)) {
				SoftReference<FilteredNameList> softRef = cache.get(key);
				if (softRef != null) {
					FilteredNameList t = softRef.get();
				
					if (t != null) {
						// A copy is handed out because filterNames removes names in place, which
						// would otherwise strip the cached entry.
						allFile = new FilteredNameList(t);
					}
				}
			}
		}

		if (allFile == null) {
			// An unfiltered scan is cached so any later filter can be applied to it.
			long[] countAndSizeBefore = sizeAndCount != null ? sizeAndCount.clone() : null;
			FileSearchResult t = FileScanner.listDirectory(path, null, sizeAndCount);
			if (t == null) {
				return null;
			}

			// Large directories are not cached
			if (t.size() > 500) {
				if (nameFilter == null) {
					return t;
				} else {
					// The totals end as their values before this call plus what the filtered
					// rescan reports into a zeroed array. Whatever the unfiltered scan added is
					// dropped.
					t.release();

					long[] tCountAndSize = null;
					if (sizeAndCount != null) {
						tCountAndSize = new long[sizeAndCount.length];
						Arrays.fill(tCountAndSize, 0);
					}

					t = FileScanner.listDirectory(path, nameFilter, tCountAndSize);

					if (sizeAndCount != null) {
						for (int i = 0; i < sizeAndCount.length; i++) {
							sizeAndCount[i] = countAndSizeBefore[i] + tCountAndSize[i];
						}
					}

					return t;
				}
			} else {
				allFile = new FilteredNameList();
				allFile.mergeFrom(t);
				t.release();

				synchronized (cacheLock) {
					// A further copy is stored, because allFile is filtered in place on the next
					// line.
					cache.put(key, new SoftReference<FilteredNameList>(new FilteredNameList(allFile)));
				}
			}
		}

		return allFile.filterNames(path, nameFilter);
	}

	static int computeMaxCacheSize() {
		if (maxCacheSize != -1) {
			return maxCacheSize;
		}

		int i = 0;

		// Headroom is the app's memory class minus the heap already allocated, both in MB.
		ActivityManager manager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		int classSize = manager.getMemoryClass();
		int totalSize = (int) (Runtime.getRuntime().totalMemory() / (1024 * 1024));
		int max = classSize - totalSize;

		if (max < 8) {
			i = 0;
		} else {
			// Example: a 192 MB class with 40 MB allocated gives 152, so (152 - 3) * 20 = 2980,
			// capped to 500. A headroom of 10 gives 140, and anything under 8 gives 0.
			int t = max - 3;
			i = t * 20;
		}

		if (i > 500) {
			i = 500;
		}

		maxCacheSize = i;
		return maxCacheSize;
	}
}

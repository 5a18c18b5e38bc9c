/*
 * Lazily created singleton that queues package-running checks onto an AsyncQueue whose consumer is
 * FetchResultCallback. Each fetchAsync call wraps the package name and an optional listener in a
 * FetchRequest. Results reach ResultListener.onResult from the queue's consumer, not from
 * fetchAsync.
 */
package com.alterel.function.boost.util;

import com.ixvatra.security.support.AsyncQueue;
import com.ixvatra.security.support.AsyncQueueBuilder;

public class MemoryInfoFetcher {
	public static MemoryInfoFetcher sInstance = null;
	private AsyncQueue<FetchRequest> mCache = null;
	private Object mLock = new Object();

	public void fetchAsync(String packageName, ResultListener callback) {
		synchronized (mLock) {
			// The queue is built on first use and replaced by a new, empty one once it holds more
			// than 48 requests. The new queue receives only later requests.
			if (this.mCache == null || this.mCache.size() > 48) {
				AsyncQueue<FetchRequest> cacher = new AsyncQueueBuilder<FetchRequest>()
						.setConsumer(new FetchResultCallback(this)).build();
				if (this.mCache == null) {
				} else {
				}
				this.mCache = cacher;
			}
		}
		if (callback != null) {
			this.mCache.enqueue(new FetchRequest(this, packageName, callback));
		} else {
			this.mCache.enqueue(new FetchRequest(this, packageName));
		}
	}

	public void fetchAsync(String packageName) {
		this.fetchAsync(packageName, null);
	}

	public static synchronized MemoryInfoFetcher getInstance() {
		if (MemoryInfoFetcher.sInstance == null) {
			MemoryInfoFetcher.sInstance = new MemoryInfoFetcher();
		}
		return MemoryInfoFetcher.sInstance;
	}
}

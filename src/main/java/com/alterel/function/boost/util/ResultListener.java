/*
 * Receives the outcome of a MemoryInfoFetcher check: whether the package is running, and the
 * package name.
 */
package com.alterel.function.boost.util;

public interface ResultListener {
	public void onResult(boolean result, String info);
}

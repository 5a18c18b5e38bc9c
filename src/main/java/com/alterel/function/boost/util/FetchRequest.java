/*
 * One queued check for MemoryInfoFetcher: the package to test and an optional listener that
 * FetchResultCallback reports to. The two-argument constructor leaves the listener null.
 */
package com.alterel.function.boost.util;

class FetchRequest {
	final MemoryInfoFetcher mOwner;
	public String mPackageName;
	public ResultListener mListener;

	public FetchRequest(MemoryInfoFetcher fetcher,String packageName){
		mOwner = fetcher;
		mPackageName = null;
		mListener = null;
		mPackageName = packageName;
	}

	public FetchRequest(MemoryInfoFetcher fetcher,String packageName,ResultListener listener){
		mOwner = fetcher;
		mPackageName = null;
		mListener = null;
		mPackageName = packageName;
		mListener = listener;
	}
}

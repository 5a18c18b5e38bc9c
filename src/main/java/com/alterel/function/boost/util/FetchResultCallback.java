/*
 * Consumer that the AsyncQueue hands each FetchRequest to. It asks PackageUtils whether the
 * package is running, then passes that flag and the package name to the request's listener when
 * one is set.
 */
package com.alterel.function.boost.util;

import com.alterel.util.PackageUtils;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.Consumer;

class FetchResultCallback implements Consumer<FetchRequest> {
	final MemoryInfoFetcher owner;

	FetchResultCallback(MemoryInfoFetcher mif) {
		this.owner = mif;
	}

	@Override
	public void accept(FetchRequest request) {
		boolean running = PackageUtils.isPackageRunning(MoSecurityApplication.getInstance().getApplicationContext(), request.mPackageName);
		if ((request != null) && (request.mListener != null)) {
			request.mListener.onResult(running, request.mPackageName);
		}
	}
}

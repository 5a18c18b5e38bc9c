/*
 * Runs one full package query on a new thread so the cache fills off the caller's thread.
 */
package com.alterel.util;

class PackageLoadThread extends Thread {
    final PackageInfoCache owner;

    PackageLoadThread(final PackageInfoCache owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        PackageInfoCache.getInstance().getAllPackages();
    }
}

/*
 * Forwards each ScanCallback event to the wrapped observer when there is one. With a null
 * observer, folder and stat events are dropped and acceptFile always answers true.
 */
package com.alterel.util.scan;

import com.alterel.util.ScanObserver;

/**
 * Passes the Java folder scan's callbacks to a ScanObserver; without one every file is counted.
 */
class ObserverScanCallback implements ScanCallback {
    private final ScanObserver observer;

    ObserverScanCallback(ScanObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onPath(String path) {
        if (observer != null) {
            observer.onPath(path);
        }
    }

    @Override
    public boolean acceptFile(String filename, long fileModifiedTime) {
        // A null observer means every file is kept, matching ScanFilter's behaviour without an
        // observer.
        return observer == null || observer.acceptFile(filename, fileModifiedTime);
    }

    @Override
    public void onFileStat(String filename, long fileSize, long fileModifiedTime) {
        if (observer != null) {
            observer.onFileStat(filename, fileSize, fileModifiedTime);
        }
    }
}

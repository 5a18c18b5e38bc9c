/*
 * Wraps a ScanObserver that may be null. accept forwards the question of whether to count a file,
 * and onFile forwards that file's size and time. With no observer, every file is counted and no
 * stats go anywhere.
 */
package com.alterel.util;

/**
 * The filter a native folder scan of FileUtil takes: it asks the scan's observer whether a file is
 * counted and tells it the size and time of each counted file.
 */
public class ScanFilter {

    private final ScanObserver observer;

    public ScanFilter(ScanObserver observer) {
        this.observer = observer;
    }

    /**
     * Without an observer every file is counted.
     */
    public boolean accept(String path, long modifiedTime) {
        return observer == null || observer.acceptFile(path, modifiedTime);
    }

    public void onFile(String path, long size, long modifiedTime) {
        // With no observer, the stats are dropped.
        if (observer != null) {
            observer.onFileStat(path, size, modifiedTime);
        }
    }
}

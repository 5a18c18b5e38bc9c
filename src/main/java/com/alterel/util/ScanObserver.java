/*
 * ScanFilter, ObserverScanCallback and ObserverStatReporter forward their scan events here.
 * acceptFile's answer decides whether a file is counted.
 */
package com.alterel.util;

/**
 * Watches a folder scan: told each folder entered, asked whether to count each file, and told the
 * size and time of each counted file.
 */
public interface ScanObserver {
    void onPath(String path);

    boolean acceptFile(String filename, long fileModifiedTime);

    void onFileStat(String filename, long fileSize, long fileModifiedTime);
}

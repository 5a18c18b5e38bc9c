/*
 * Accepts every file and ignores folder and stat events, for scans that need neither filtering nor
 * per-file details.
 */
package com.alterel.util.scan;

/**
 * A scan callback that counts every file and wants to hear nothing.
 */
class CountAllScanCallback implements ScanCallback {
    @Override
    public void onPath(String path) {
    }

    @Override
    public boolean acceptFile(String filename, long fileModifiedTime) {
        return true;
    }

    @Override
    public void onFileStat(String filename, long fileSize, long fileModifiedTime) {
    }
}

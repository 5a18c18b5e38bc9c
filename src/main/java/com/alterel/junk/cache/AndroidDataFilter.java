/*
 * Name filter for walking Android/data. It lets only folder entries through and asks for no file
 * state, so its file callback has nothing to do.
 */
package com.alterel.junk.cache;

import com.alterel.util.INameFilter;

/**
 * Keeps the package folders of Android/data (not loose files) for the rubbish scan's ad-cache
 * search; keeps nothing more once the scan is cancelled.
 */
class AndroidDataFilter implements INameFilter {
    private final RubbishFileScanTask owner;

    AndroidDataFilter(RubbishFileScanTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean needState() {
        return false;
    }

    @Override
    public void onFile(String fullPath, long size, long mtime) {
    }

    @Override
    public boolean accept(String dir, String name, boolean checkFile) {
        // Entries checked as files are always refused. After the scan is cancelled every entry is
        // refused, which ends the walk's descent early.
        return !checkFile && !owner.isCancelled();
    }
}

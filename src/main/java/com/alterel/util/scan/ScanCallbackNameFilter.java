/*
 * Adapts a ScanCallback to INameFilter for Java folder listings. Folders always pass. A file
 * passes when the callback accepts its name and modify time, and stats reach the callback only
 * when one is present.
 */
package com.alterel.util.scan;

import com.alterel.util.INameFilter;

import java.io.File;

/**
 * Lets a ScanCallback choose the names a folder listing keeps: files by name and modify time, and
 * each kept file's size and time reported to it.
 */
class ScanCallbackNameFilter implements INameFilter {
    private final ScanCallback callback;

    ScanCallbackNameFilter(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean needState() {
        // With no callback, no stats are wanted, so NameFilterAdapter skips the size and time
        // lookups.
        return callback != null;
    }

    @Override
    public void onFile(String fullPath, long size, long mtime) {
        if (callback != null) {
            callback.onFileStat(fullPath, size, mtime);
        }
    }

    @Override
    public boolean accept(String dir, String name, boolean checkFile) {
        if (callback == null || !checkFile) {
            return true;
        }
        // The modify time costs a second filesystem call. The callback receives only the bare name
        // here, whereas onFile receives the full path.
        return callback.acceptFile(name, new File(dir, name).lastModified());
    }
}

/*
 * As a name filter it keeps no state and ignores file notices; accept passes an entry only when it
 * is checked as a file and the owner is not cancelled.
 */
package com.alterel.junk.cache;

import com.alterel.util.INameFilter;

/**
 * Keeps the files of WeChat's download folder (not its sub-folders) for the rubbish scan; keeps
 * nothing more once the scan is cancelled.
 */
class WechatDownloadFilter implements INameFilter {
    private final RubbishFileScanTask owner;

    WechatDownloadFilter(RubbishFileScanTask owner) {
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
        return checkFile && !owner.isCancelled();
    }
}

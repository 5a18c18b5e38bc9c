/*
 * Receives each file a media scan finds, sends its size to the owner task's callback and records
 * it as the current entry in scanResult. With ignoreRecent set, files older than the item's keep
 * period are summed into totals and added as clean paths. Newer files go on to
 * owner.collectMediaItem unless the scan type says to skip collecting. Without ignoreRecent, every
 * file goes to collectMediaItem.
 */
package com.alterel.junk.cache;

import com.alterel.junk.bean.JunkChildModel;

import java.util.concurrent.atomic.AtomicBoolean;

class AgeFilteredScanListener extends com.alterel.junk.util.MediaCounter {
    final SdCardCacheScanTask owner;
    final CacheScanResult scanResult;
    final boolean ignoreRecent;
    final JunkChildModel config;
    final long[] totals;
    final AtomicBoolean stopFlag;

    AgeFilteredScanListener(SdCardCacheScanTask owner, CacheScanResult result, boolean filter, JunkChildModel child, long[] sums, AtomicBoolean stop) {
        super();
        this.owner = owner;
        this.scanResult = result;
        this.ignoreRecent = filter;
        this.config = child;
        this.totals = sums;
        this.stopFlag = stop;
    }

    @Override
    public void onItemFound(String path, long size, int type, int f1, int f2) {
        super.onItemFound(path, size, type, f1, f2);
        if (size > 0L && owner.callback != null) {
            owner.callback.onEvent(7, 0, 0, size);
        }
        scanResult.setCurrent(path, size, f1);
        if (this.ignoreRecent) {
            // f1 is the modify time in seconds. Example: keepDays 3 gives 3 * 24 * 3600 * 1000 =
            // 259200000 ms. The 24L keeps the product in long arithmetic.
            if (System.currentTimeMillis() - f1 * 1000L > this.config.getKeepDays() * 24L * 3600 * 1000) {
                // totals is shared with the creator: slot 0 sums bytes and slot 1 counts files, so
                // two old files of 100 and 300 bytes leave {400, 2}.
                totals[0] = totals[0] + size;
                totals[1] = totals[1] + 1;
                this.config.addCleanPath(path);
                return;
            }
            if (!SdCardCacheScanTask.accessShouldSkipCollect(owner.scanType)) {
                owner.collectMediaItem(this.config, this.scanResult, this.stopFlag);
                return;
            }
            return;
        }
        owner.collectMediaItem(this.config, this.scanResult, this.stopFlag);
    }
}

/*
 * Adapts a file scan to the SD card cache task. Each found item is copied into the shared result
 * and passed to the owner's media collection together with the child model and the stop flag, and
 * positive progress becomes event 7 on the owner's callback.
 */
package com.alterel.junk.cache;

import com.alterel.junk.bean.JunkChildModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callback that forwards items to media collection only when collectEnabled is set and reports
 * progress sizes. All other events are ignored.
 */
class MediaCollectingScanListener implements com.alterel.util.FileScanCallback {
    final SdCardCacheScanTask owner;
    /**
     * Fixed at construction; when it is false every item is ignored and only progress is reported.
     */
    final boolean collectEnabled;
    final CacheScanResult scanResult;
    final JunkChildModel config;
    /**
     * Shared with the collection step, which is given it for every item.
     */
    final AtomicBoolean stopFlag;

    MediaCollectingScanListener(SdCardCacheScanTask owner, boolean collect, CacheScanResult result, JunkChildModel child, AtomicBoolean stop) {
        this.owner = owner;
        this.collectEnabled = collect;
        this.scanResult = result;
        this.config = child;
        this.stopFlag = stop;
    }

    @Override
    public void onDirFound(String path, boolean isDir, boolean isHidden, int depth) {
    }

    @Override
    public boolean acceptFile(String pkg, long bytes) {
        // Accepts every file, so all filtering happens in onItemFound.
        return true;
    }

    @Override
    public void onFileFound(String name, String info1, long info2) {
    }

    @Override
    public void onWarning(String name, String info) {
    }

    @Override
    public void onMessage(String name, String info) {
    }

    @Override
    public void onLeavePath(String name) {
    }

    @Override
    public void onEnterPath(String name) {
    }

    @Override
    public void onItemFound(String path, long size, int type, int f1, int f2) {
        if (this.collectEnabled) {
            // The shared scanResult must hold the current item before collectMediaItem reads it.
            this.scanResult.setCurrent(path, size, f1);
            owner.collectMediaItem(this.config, this.scanResult, this.stopFlag);
        }
    }

    @Override
    public void onProgress(int size) {
        // Zero or negative progress values are not forwarded, so listeners see only positive byte
        // counts.
        if (owner.callback != null && size > 0) {
            // The int size is widened and boxed as a Long, so a listener must cast the object to
            // Long, not Integer.
            owner.callback.onEvent(7, 0, 0, (long) size);
        }
    }
}

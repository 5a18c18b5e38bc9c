/*
 * Handles the asynchronous package-size answer for one package of a SysCacheScanTask: it joins the
 * reported cache size with the package's external cache info and hands both to the task's
 * addSysCacheItem. The work sits in try/finally, so the shared pending counter is decremented even
 * when adding throws. While the task still has a callback, the call that brings the counter to
 * zero finishes the scan.
 */
package com.alterel.junk.cache;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.alterel.junk.bean.JunkChildModel;

import java.util.concurrent.atomic.AtomicInteger;

class PackageStatsCallback extends IPackageStatsObserver.Stub {
    final SysCacheScanTask task;
    final JunkChildModel item;
    final AtomicInteger pending;
    final Controllable callback;

    PackageStatsCallback(SysCacheScanTask task, JunkChildModel child, AtomicInteger pending, Controllable callback) {
        this.task = task;
        this.item = child;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGetStatsCompleted(final PackageStats packageStats, boolean succeeded) {
        // scanFlags defaults to -1, so bit 4 is set and this event is skipped unless the flags
        // were changed.
        if (this.task.callback != null && (this.task.scanFlags & 1 << 4) == 0) {
            this.task.callback.onEvent(7, 0, 0, packageStats);
        }
        try {
            CacheSizeInfo sizeInfo;
            long size = SysCacheScanTask.getCacheSize(packageStats);
            // From API 11 the stats already carry the external cache size; below that, the cache
            // folders are walked on disk.
            if (Build.VERSION.SDK_INT >= 11) {
                sizeInfo = SysCacheScanTask.accessBuildSdCardCacheInfo(this.task, item.getPackageName(), false, packageStats.externalCacheSize);
            } else {
                sizeInfo = SysCacheScanTask.accessBuildSdCardCacheInfo(this.task, item.getPackageName(), true, 0);
            }
            SysCacheScanTask.accessAddSysCacheItem(this.task, this.item, size, sizeInfo);
        } finally {
            if (this.task.callback != null) {
                this.task.callback.onEvent(5, 0, 0, null);
            }
            int remaining = this.pending.decrementAndGet();
            if (this.task.callback != null && remaining <= 0) {
                SysCacheScanTask.accessFinishScan(this.task, this.task.callback, this.callback);
            }
        }
    }
}

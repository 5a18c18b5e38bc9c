/*
 * Receives package size statistics for one list entry, identified by the group and child positions
 * given at construction, and reconciles that entry with the measured cache. If the package still
 * has cache, the entry's size becomes the measured value and the difference is sent as message 57.
 * If both cache sizes are zero, the entry is reported as cleaned with message 17, its size is
 * added to UsageTracker and the item is removed from the scan manager.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.cache.SysCacheScanTask;
import com.alterel.util.UsageTracker;

class PackageSizeObserver extends IPackageStatsObserver.Stub {
    final JunkStandardFragment fragment;
    private int groupPosition = -1;
    private int childPosition = -1;

    public PackageSizeObserver(JunkStandardFragment junkStandardFragment, int groupPosition, int childPosition) {
        this.fragment = junkStandardFragment;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
        // A negative position, including the -1 defaults, makes the callback do nothing.
        if (this.groupPosition >= 0 && this.childPosition >= 0) {
            JunkChildModel junkChildModel = (JunkChildModel) this.fragment.expandAdapter.getChild(this.groupPosition, this.childPosition);
            long cacheSize = SysCacheScanTask.getCacheSize(packageStats);
            long externalCacheSize;
            if (junkChildModel != null) {
                externalCacheSize = SysCacheScanTask.getExternalCacheSize(junkChildModel.getPackageInfo(), packageStats);
            } else {
                externalCacheSize = 0L;
            }
            long sizeDelta = 0;
            if (cacheSize > 0 || externalCacheSize > 0) {
                if (cacheSize > 0 || externalCacheSize > 0) {
                    if (junkChildModel != null) {
                        // The external cache size wins when non-zero, and the internal cache is
                        // used only when the external one is 0. For example, entry size 800 with
                        // cache 300 and external 0 gives delta 500 and new size 300.
                        if (0 == externalCacheSize) {
                            sizeDelta = junkChildModel.getSize() - cacheSize;
                            junkChildModel.setSize(cacheSize);
                        } else {
                            sizeDelta = junkChildModel.getSize() - externalCacheSize;
                            junkChildModel.setSize(externalCacheSize);
                        }
                        this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(57, this.groupPosition, this.childPosition, Long.valueOf(sizeDelta)));
                    }
                }
            } else if (junkChildModel != null) {
                this.fragment.scanHandler.sendMessage(this.fragment.scanHandler.obtainMessage(17, this.groupPosition, this.childPosition, Long.valueOf(junkChildModel.getSize())));
                UsageTracker.getInstance().addValue(Long.valueOf(junkChildModel.getSize()).longValue());
                this.fragment.scanManage.removeItem(junkChildModel);
            }
        }
    }
}

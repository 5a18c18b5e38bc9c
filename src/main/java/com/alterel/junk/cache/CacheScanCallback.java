package com.alterel.junk.cache;

import com.alterel.junk.bean.CacheRecordInfo;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.cache.NamedEntry;

/**
 * Receives scan items, groups and a final completion signal.
 */
public interface CacheScanCallback {
    public void onItem(JunkChildModel item_);

    public void onGroup(NamedEntry group_);

    /**
     * An advanced cache path the cloud reported for a package.
     */
    public void onAdvancedItem(CacheRecordInfo info);

    /**
     * interrupted is true when the scan ended early.
     */
    public void onFinish(boolean interrupted);
}

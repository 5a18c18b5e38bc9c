/*
 * Bridges the cache scan's callbacks to the engine. Each named item goes straight to the request
 * manager's notifyCacheItem as it arrives. Groups and advanced records are ignored, and the finish
 * becomes event 1 on the wrapped callback.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.CacheRecordInfo;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.cache.CacheScanCallback;
import com.alterel.junk.cache.CleanCallback;
import com.alterel.junk.cache.NamedEntry;

/**
 * Takes the cache items of the SD-card cache scan as the cloud names them, before they are sized,
 * and passes the end of the scan on to the given callback.
 */
class CleanProgressListener implements CacheScanCallback {
    final JunkEngineLite engine;
    final CleanCallback callback;

    CleanProgressListener(JunkEngineLite engine, CleanCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onItem(JunkChildModel item) {
        this.engine.requestManager.notifyCacheItem(item);
    }

    @Override
    public void onGroup(NamedEntry group) {
    }

    @Override
    public void onAdvancedItem(CacheRecordInfo info) {
    }

    @Override
    public void onFinish(boolean interrupted) {
        // With a null callback the end of the scan goes unreported.
        if (this.callback != null) {
            // arg1 carries the interrupted flag, 1 if interrupted and 0 if not; arg2 is always 0
            // and obj always null.
            this.callback.onEvent(1, interrupted ? 1 : 0, 0, null);
        }
    }
}

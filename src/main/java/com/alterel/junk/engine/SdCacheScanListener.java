/*
 * Routes SD-card cache scan events: paths update the SDCACHE request, sized items go to the
 * request manager's addCacheItem, and the end applies progress and queues a worker message.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.cache.CleanCallback;
import com.alterel.util.ProgressHelper;

/**
 * Takes the events of the SD-card cache scan: 2 a package being scanned, 3 a sized cache item, 1
 * the end of the scan.
 */
class SdCacheScanListener implements CleanCallback {
    final JunkEngineLite engine;

    SdCacheScanListener(JunkEngineLite engine) {
        this.engine = engine;
    }

    @Override
    public void onEvent(int event, int arg1, int arg2, Object obj) {
        switch (event) {
            case 1:
                ProgressHelper progressHelper = new ProgressHelper(new ProgressForwarder(this.engine), 0);
                // Same progress step as the other scan listeners, with pendingCount and this
                // scan's value, 3600.
                progressHelper.setRange(this.engine.pendingCount, 3600, true);
                progressHelper.apply();
                // Message 5 makes the worker complete SDCACHE and SDCACHE_ADV, then check whether
                // every request is done.
                this.engine.workerHandler.sendEmptyMessage(5);
                return;
            case 2:
                this.engine.requestManager.notifyPath(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE, (String) obj);
                return;
            case 3:
                this.engine.requestManager.addCacheItem((JunkChildModel) obj);
                return;
            default:
                return;
        }
    }
}

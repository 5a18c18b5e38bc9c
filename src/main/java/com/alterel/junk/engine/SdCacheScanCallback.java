/*
 * Handles events from a cached SD cache result that ScanTask submits on its own. Event 0 posts
 * message 5, event 1 reports the path to requestManager under SDCACHE, event 2 forwards its object
 * as message 130, and other events are ignored.
 */
package com.alterel.junk.engine;

import com.alterel.junk.cache.CleanCallback;

class SdCacheScanCallback implements CleanCallback {
    final ScanTask scanTask;

    SdCacheScanCallback(ScanTask engine) {
        this.scanTask = engine;
    }

    @Override
    public void onEvent(int event, int current, int total, Object obj) {
        switch (event) {
            case 0:
                this.scanTask.engine.workerHandler.sendEmptyMessage(5);
                return;
            case 1:
                this.scanTask.engine.requestManager.notifyPath(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE, (String) obj);
                return;
            case 2:
                this.scanTask.engine.workerHandler.sendMessage(this.scanTask.engine.workerHandler.obtainMessage(130, 0, 0, obj));
                return;
            default:
                return;
        }
    }
}

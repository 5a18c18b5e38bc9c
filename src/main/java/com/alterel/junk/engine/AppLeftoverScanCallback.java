/*
 * ScanTask attaches this to a cached leftover result that it submits on its own. Event 0 posts
 * message 6 to the engine's worker handler, and every other event is ignored.
 */
package com.alterel.junk.engine;

import com.alterel.junk.cache.CleanCallback;

class AppLeftoverScanCallback implements CleanCallback {
    final ScanTask scanTask;

    AppLeftoverScanCallback(ScanTask engine) {
        this.scanTask = engine;
    }

    @Override
    public void onEvent(int event, int current, int total, Object obj) {
        switch (event) {
            case 0:
                this.scanTask.engine.workerHandler.sendEmptyMessage(6);
                return;
            default:
                return;
        }
    }
}

/*
 * Listens to a cached system cache result that ScanTask reuses. Event 0 applies a progress range
 * and posts message 4 to the worker handler, event 1 posts message 120 with the event object, and
 * other events are ignored.
 */
package com.alterel.junk.engine;

import com.alterel.junk.cache.CleanCallback;
import com.alterel.util.ProgressHelper;

class SysCacheScanCallback implements CleanCallback {
    final ScanTask scanTask;

    SysCacheScanCallback(ScanTask engine) {
        this.scanTask = engine;
    }

    @Override
    public void onEvent(int event, int current, int total, Object obj) {
        switch (event) {
            case 0:
                ProgressHelper progressHelper = new ProgressHelper(new ProgressForwarder(this.scanTask.engine), 0);
                // The range uses the current pendingCount and 1100, the same weight ScanTask adds
                // for the system cache step.
                progressHelper.setRange(this.scanTask.engine.pendingCount, 1100, true);
                progressHelper.apply();
                this.scanTask.engine.workerHandler.sendEmptyMessage(4);
                return;
            case 1:
                this.scanTask.engine.workerHandler.sendMessage(this.scanTask.engine.workerHandler.obtainMessage(120, obj));
                return;
            default:
                return;
        }
    }
}

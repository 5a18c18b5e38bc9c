/*
 * Handles events from a cached APK result that ScanTask submits as is. Event 0 applies a progress
 * range and then posts message 25 to the worker handler, event 1 reports the path to
 * requestManager under APKFILE, and other events are ignored.
 */
package com.alterel.junk.engine;

import com.alterel.junk.cache.CleanCallback;
import com.alterel.util.ProgressHelper;

class ApkFileScanCallback implements CleanCallback {
    final ScanTask scanTask;

    ApkFileScanCallback(ScanTask engine) {
        this.scanTask = engine;
    }

    @Override
    public void onEvent(int event, int current, int total, Object obj) {
        switch (event) {
            case 0:
                ProgressHelper progressHelper = new ProgressHelper(new ProgressForwarder(this.scanTask.engine), 0);
                // The range uses the current pendingCount and the same APK weight that ScanTask
                // adds to pendingCount when it schedules this step.
                progressHelper.setRange(this.scanTask.engine.pendingCount, JunkEngineLite.MEDIA_BATCH_SIZE + 2000 + JunkEngineLite.FILE_BATCH_SIZE, true);
                progressHelper.apply();
                this.scanTask.engine.workerHandler.sendEmptyMessage(25);
                return;
            case 1:
                this.scanTask.engine.requestManager.notifyPath(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE, (String) obj);
                return;
            default:
                return;
        }
    }
}

/*
 * Turns scanner events into engine work. Found APKs are recorded, scanned folders and found temp
 * groups go to the request manager, and the end of the scan sets the progress range and posts
 * message 25 to the worker.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.cache.CleanCallback;
import com.alterel.util.ProgressHelper;

/**
 * Takes the events of the APK and log file scan (JunkScanner): 4 a folder being scanned, 3 a found
 * APK, 6 a found set of temp or log files, 2 the end of the scan.
 */
class ApkLogScanListener implements CleanCallback {
    final JunkEngineLite engine;

    ApkLogScanListener(JunkEngineLite engine) {
        this.engine = engine;
    }

    @Override
    public void onEvent(int event, int arg1, int arg2, Object obj) {
        switch (event) {
            case 2:
                ProgressHelper progressHelper = new ProgressHelper(new ProgressForwarder(this.engine), 0);
                // The range starts at the engine's pending count and spans the two batch sizes
                // plus 2000; it is applied before message 25 is sent.
                progressHelper.setRange(this.engine.pendingCount, JunkEngineLite.MEDIA_BATCH_SIZE + 2000 + JunkEngineLite.FILE_BATCH_SIZE, true);
                progressHelper.apply();
                this.engine.workerHandler.sendEmptyMessage(25);
                return;
            case 3:
                this.engine.recordApkPath((APKModel) obj);
                return;
            case 4:
                this.engine.requestManager.notifyPath(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE, (String) obj);
                return;
            case 6:
                this.engine.requestManager.addLeftover(1, (BigFileFolder) obj);
                return;
            // Any other event is dropped.
            default:
                return;
        }
    }
}

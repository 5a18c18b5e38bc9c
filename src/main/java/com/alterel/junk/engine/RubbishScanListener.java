/*
 * Routes rubbish scan events into the engine's request manager and worker thread.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.cache.CleanCallback;
import com.alterel.util.ProgressHelper;

/**
 * Takes the events of the rubbish scan: 1 and 8 a path being scanned, 6 a found folder (arg1 0 a
 * leftover, 1 a temp folder, 2 an ad folder), 7 a folder that grew by a merge, 2 the end of the
 * scan; the end is passed on to the given callback too.
 */
class RubbishScanListener implements CleanCallback {
    final JunkEngineLite engine;
    final CleanCallback callback;

    RubbishScanListener(JunkEngineLite engine, CleanCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onEvent(int event, int arg1, int arg2, Object obj) {
        switch (event) {
            case 1:
            case 8:
                // Both path events are reported under APPLEFTOVER, whatever kind of folder is
                // being scanned.
                this.engine.requestManager.notifyPath(IJunkRequest.EM_JUNK_DATA_TYPE.APPLEFTOVER, (String) obj);
                return;
            case 2:
                // A ProgressHelper that reports through ProgressForwarder is given the engine's
                // pendingCount and 2600, then applied.
                ProgressHelper progressHelper = new ProgressHelper(new ProgressForwarder(this.engine), 0);
                progressHelper.setRange(this.engine.pendingCount, 2600, true);
                progressHelper.apply();
                // Message 6 makes the worker call completeLeftoverTypes and then check whether
                // every request is done.
                this.engine.workerHandler.sendEmptyMessage(6);
                if (this.callback != null) {
                    // The wrapped callback sees only the end event, after message 6 is queued.
                    this.callback.onEvent(event, arg1, arg2, obj);
                }
                return;
            case 6:
                // arg1, the folder kind, goes to addLeftover unchanged.
                this.engine.requestManager.addLeftover(arg1, (BigFileFolder) obj);
                return;
            case 7:
                this.engine.requestManager.updateJunkSize((BigFileFolder) obj);
                return;
            default:
                return;
        }
    }
}

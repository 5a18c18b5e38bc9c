/*
 * Runs on the engine's worker Looper and handles, one at a time, everything the scan and clean
 * listeners post. Messages 4, 5, 6 and 25 each complete the requests of one scanned kind, then end
 * the scan if the request manager says all are finished. Messages 16, 120 and 130 update an item's
 * size, and 28 forces the end. Messages 69, 70, 71 and 128 pass the progress of a clean to the
 * engine, its callback or the clean request's source.
 */
package com.alterel.junk.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alterel.junk.bean.JunkInfoBase;

/**
 * The engine's worker thread: completes the requests of each scanned kind as its task ends, ends
 * the scan, and passes the progress of a clean on.
 */
class WorkerHandler extends Handler {
    final JunkEngineLite engine;

    WorkerHandler(JunkEngineLite engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        // All request bookkeeping goes through the engine's request manager on this single thread.
        JunkScanEngine requests = this.engine.requestManager;
        switch (msg.what) {
            case 4:
                requests.completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.SYSCACHE);
                requests.completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.SYSFIXEDCACHE);
                checkScanFinished();
                return;
            case 5:
                requests.completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE);
                requests.completeRequest(IJunkRequest.EM_JUNK_DATA_TYPE.SDCACHE_ADV);
                checkScanFinished();
                return;
            case 6:
                requests.completeLeftoverTypes();
                checkScanFinished();
                return;
            case 25:
                requests.completeApkAndTemp();
                checkScanFinished();
                return;
            case 16:
            case 120:
            case 130:
                // Objects that are not JunkInfoBase, null included, are ignored.
                if (msg.obj instanceof JunkInfoBase) {
                    requests.updateJunkSize((JunkInfoBase) msg.obj);
                }
                return;
            case 28:
                finishScan();
                return;
            case 69:
                this.engine.reportCleanedItem(msg.obj);
                return;
            case 70:
                this.engine.notifyCleanedPath(msg.obj);
                return;
            case 71:
                // arg1 and arg2 pass through as pos and length.
                if (this.engine.engineCallback != null) {
                    this.engine.engineCallback.onProgress(msg.arg1, msg.arg2);
                }
                return;
            case 128:
                // The update needs a clean request with a source and a Long object, or it is
                // dropped; arg1 is the size type.
                if (this.engine.cleanRequest != null && this.engine.cleanRequest.getEngine() != null && msg.obj instanceof Long) {
                    this.engine.cleanRequest.getEngine().onSizeUpdate(msg.arg1, (Long) msg.obj);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Calls setSyscacheCompleted only when isFinished holds, so one kind completing does not end
     * the scan early.
     */
    private void checkScanFinished() {
        if (this.engine.requestManager.isFinished()) {
            this.engine.setSyscacheCompleted();
        }
    }

    /**
     * Completes every requested kind whose task never reported its end, tells the callback, and
     * makes the engine idle again.
     */
    private void finishScan() {
        JunkScanEngine requests = this.engine.requestManager;
        // Walks every type in ordinal order and completes only those requested but not yet done,
        // so a kind already completed by 4, 5, 6 or 25 is not completed twice.
        for (IJunkRequest.EM_JUNK_DATA_TYPE type : IJunkRequest.EM_JUNK_DATA_TYPE.values()) {
            if (requests.hasRequest(type) && !requests.isTypeDone(type)) {
                requests.completeRequest(type);
            }
        }
        if (this.engine.engineCallback != null) {
            this.engine.engineCallback.onEngineFinished();
        }
        // Unlike checkScanFinished, this path never calls setSyscacheCompleted.
        this.engine.engineStatus = IJunkEngine.EM_ENGINE_STATUS.IDLE;
    }
}

/*
 * Per-type scan callback that turns request events into messages on the supplied handler. Found
 * items, path updates, errors and size increments are forwarded. On finish, a totals entry (only
 * when there are results) is followed by message 36, which carries the data type ordinal in arg1.
 * With a null handler nothing is posted, and only the superclass handling in onFinished and
 * addSize still runs.
 */
package com.alterel.function.junk.scan;

import android.os.Handler;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest;

public class JunkScanTask extends ScanRequestCallback {
    private Handler handler = null;

    public JunkScanTask(IJunkRequest.EM_JUNK_DATA_TYPE type, Handler handler, SizeCounters counters) {
        super(type, counters);
        this.handler = handler;
    }

    @Override
    public void onFinished(IJunkRequest request) {
        super.onFinished(request);
        if (this.handler != null) {
            if (this.results.hasData()) {
                // Sent with size 0 and an empty path, so the receiver gets an entry that carries
                // totals only.
                this.handler.sendMessage(this.handler.obtainMessage(1000000001, 0, 0, new ResultEntry(this.totalCounters, 0, "")));
            }

            this.handler.sendMessage(this.handler.obtainMessage(36, this.dataType.ordinal(), 0, null));
        }

    }

    @Override
    public void onItemFound(IJunkRequest.EM_JUNK_DATA_TYPE type, JunkInfoBase item) {
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(1000000004, 0, 0, item));
        }

    }

    @Override
    public void onPathUpdate(String path) {
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(81, 0, 0, path));
        }

    }

    //错误
    @Override
    public void onError(String message) {
        if (this.handler != null) {
            // arg1 carries the data type ordinal, so the receiver can tell which request reported
            // the error.
            this.handler.sendMessage(this.handler.obtainMessage(0, this.dataType.ordinal(), 0, message));
        }

    }

    //递增
    @Override
    public void addSize(long size, boolean flag, String path) {
        super.addSize(size, flag, path);
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(1000000001, 0, 0, new ResultEntry(this.totalCounters, size, path)));
        }

    }
}

/*
 * Wraps a PowerEngineCallback as a ScanCallback. Start, progress and pre-finish are forwarded
 * unchanged, and finish is forwarded before any clean begins. The clean runs a ProcessCleaner
 * synchronously inside onScanFinish, so the engine callback sees onScanFinish and then
 * onCleanFinish, in that order, on the same thread.
 */
package com.alterel.function.boost.engine;

import android.content.Context;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.callback.PowerEngineCallback;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.function.boost.boostengine.a.TaskListener;
import com.alterel.function.boost.boostengine.process.ProcessCleanRequest;
import com.alterel.function.boost.boostengine.process.ProcessCleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * For a scan with ProcessOptions.cleanEnabled: passes the scan on, then stops the checked apps
 * the scan found and reports the scanned group (stopped apps marked killed) as the clean's finish.
 */
class CleanAfterScanCallback implements ScanCallback {

    private final Context context;
    private final PowerEngineCallback callback;

    CleanAfterScanCallback(Context context, PowerEngineCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onScanStart(int type) {
        callback.onScanStart(type);
    }

    @Override
    public void onScanProgress(int type, Object data) {
        callback.onScanProgress(type, data);
    }

    @Override
    public void onScanPreFinish(int type, Object data) {
        callback.onScanPreFinish(type, data);
    }

    @Override
    public void onScanFinish(final int type, Object data) {
        callback.onScanFinish(type, data);
        // Only a ProcessGroup result leads to a clean; for any other data, no onCleanFinish is
        // sent at all.
        if (!(data instanceof ProcessGroup)) {
            return;
        }
        final ProcessGroup group = (ProcessGroup) data;
        List<ProcessModel> targets = new ArrayList<ProcessModel>();
        for (ProcessModel model : group.getProcesses()) {
            // Only checked, non-ignored models are stopped. A group with none of them still runs
            // the cleaner with an empty list and still reports a finish.
            if (model != null && !model.ignored && model.isChecked()) {
                targets.add(model);
            }
        }
        ProcessCleanRequest request = new ProcessCleanRequest();
        // The clean is always filed as a memory boost batch, whatever scan type arrived.
        request.type = PowerEngineConfig.BOOST_TASK_MEM;
        request.batchClean = true;
        request.processList = targets;
        new ProcessCleaner(context, request).execute(new TaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(Object result) {
                // The scanned group is reported, not the cleaner's new group; the stopped models
                // are the same objects, so their killed flag shows in it.
                callback.onCleanFinish(type, group);
            }

            @Override
            public void onUpdate(Object obj) {
            }

            @Override
            public void onError(Object obj) {
                // An error, such as a missing ActivityManager, still ends the clean with the
                // unchanged scanned group, so the caller is not left without a finish.
                callback.onCleanFinish(type, group);
            }
        });
    }
}

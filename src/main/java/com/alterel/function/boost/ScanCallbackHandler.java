/*
 * Relays a process scan to the activity and times it. At pre-finish and again at finish, it
 * filters the group's models down to non-system processes and posts them to the activity's
 * handler: message 5 for the early list, message 4 for the final one. Only the final pass also
 * sums those processes' memory into startMemory.
 */
package com.alterel.function.boost;

import android.os.Message;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.scan.ScanCallback;

import java.util.ArrayList;
import java.util.List;

class ScanCallbackHandler implements ScanCallback {

    final ProcessManagerActivity activity;

    ScanCallbackHandler(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStart(int i) {
        this.activity.cancelled = true;
        // Holds the start timestamp until onScanFinish replaces it with the elapsed duration.
        this.activity.elapsedTime = System.currentTimeMillis();
    }

    @Override
    public void onScanProgress(int i, Object obj) {
    }

    @Override
    public void onScanPreFinish(int i, Object obj) {
        // Other result types, and objects that are not a ProcessGroup, post nothing.
        if (i == PowerEngineConfig.PROCESS_GROUP && obj != null && (obj instanceof ProcessGroup)) {
            Iterable<ProcessModel> models = ((ProcessGroup) obj).getModels();
            List processes = new ArrayList();
            for (ProcessModel model : models) {
                if (!model.isSystem) {
                    processes.add(model);
                }
            }
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(5, processes));
        }
    }

    @Override
    public void onScanFinish(int i, Object obj) {
        // Computed before the type check, so elapsed time is recorded for every finished scan once
        // onScanStart has stored the start. A start at 5000 and a finish at 5800 leave 800 ms.
        this.activity.elapsedTime = System.currentTimeMillis() - this.activity.elapsedTime;
        if (i == PowerEngineConfig.PROCESS_GROUP && obj != null && (obj instanceof ProcessGroup)) {
            Iterable<ProcessModel> models = ((ProcessGroup) obj).getModels();
            List processes = new ArrayList();
            // Reset before summing so repeated scans do not add up. Two non-system processes of 30
            // and 20 give 50, in whatever units getMemory returns.
            this.activity.startMemory = 0;
            for (ProcessModel model : models) {
                if (!model.isSystem) {
                    processes.add(model);
                    this.activity.startMemory = this.activity.startMemory + model.getMemory();
                }
            }
            Message msg = this.activity.handler.obtainMessage();
            msg.what = 4;
            msg.obj = processes;
            this.activity.handler.sendMessage(msg);
        }
    }
}

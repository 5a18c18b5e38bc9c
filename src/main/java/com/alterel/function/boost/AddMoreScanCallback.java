/*
 * Scan callback that acts only on the finish event. It keeps the processes whose ignored flag is
 * set and passes them to the activity's sendResult; start, progress and pre-finish events are
 * ignored.
 */
package com.alterel.function.boost;

import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.scan.ScanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the add-more screen the apps the scan keeps out of boost (system core apps and apps on
 * the ignore list), which are not offered for adding.
 */
class AddMoreScanCallback implements ScanCallback {
    final ProcessAddMoreActivity activity;

    AddMoreScanCallback(ProcessAddMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanStart(int type) {
    }

    @Override
    public void onScanProgress(int type, Object data) {
    }

    @Override
    public void onScanPreFinish(int type, Object data) {
    }

    @Override
    public void onScanFinish(int type, Object data) {
        List<ProcessModel> kept = new ArrayList<ProcessModel>();
        // A finish whose data is not a ProcessGroup still reaches sendResult, with an empty list
        // rather than nothing.
        if (data instanceof ProcessGroup) {
            for (ProcessModel m : ((ProcessGroup) data).getProcesses()) {
                if (m.ignored) {
                    kept.add(m);
                }
            }
        }
        activity.sendResult(kept);
    }
}

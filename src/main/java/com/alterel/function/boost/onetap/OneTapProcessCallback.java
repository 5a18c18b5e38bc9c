/*
 * Stores the clean task's results on the activity. Either callback sets processReady, which makes
 * showCloudProcesses use the scan list and makes a not-yet-run local loader return early.
 */
package com.alterel.function.boost.onetap;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.boostengine.process.ProcessCleanModel;
import com.alterel.function.boost.boostengine.process.ProcessScanCallback;

import java.util.ArrayList;
import java.util.List;

class OneTapProcessCallback implements ProcessScanCallback {
    final OneTapCleanerActivity activity;

    OneTapProcessCallback(OneTapCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCleanFinished(ProcessCleanModel model) {
        activity.processReady = true;
        activity.cleanModel = model;
    }

    @Override
    public void onScanFinished(List<ProcessModel> processes) {
        activity.processReady = true;

        // After showCloudProcesses has asked for a list, later results are ignored. Otherwise only
        // checked processes' package names are kept, and a null or empty result leaves the list
        // null.
        if (!activity.listRequested) {
            if (processes != null && processes.size() > 0) {
                activity.cloudProcessNames = new ArrayList<String>();
                for (ProcessModel model : processes) {
                    if (model.isChecked()) {
                        activity.cloudProcessNames.add(model.getPkgName());
                    }
                }
            }
        }
    }
}

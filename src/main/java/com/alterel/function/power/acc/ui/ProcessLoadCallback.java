/*
 * Handles process-scan events for the standby screen. Progress events collect a few package names
 * for the scanning animation and send a handler message. The finish event stores the full scan on
 * the manager, filters it, and passes the result to the activity through bindProcessList.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.scan.ScanCallback;

import java.util.ArrayList;
import java.util.List;

class ProcessLoadCallback implements ScanCallback {
    final AppStandbyMainActivity activity;
    final long token;

    ProcessLoadCallback(AppStandbyMainActivity activity, long token) {
        this.activity = activity;
        this.token = token;
    }

    public void onScanFinish(int type, Object obj) {
        // Finish events for other scan types are ignored, so bindProcessList is not called for
        // them.
        if (type == PowerEngineConfig.TYPE_PROCESS) {
            List<ProcessModel> list = null;
            // A missing or wrong-typed result leaves list null, and an empty list is bound; an
            // empty group list is bound as it is, without filtering.
            if (obj != null && (obj instanceof ProcessGroup)) {
                list = ((ProcessGroup) obj).getProcessList();
                if (list != null && !list.isEmpty()) {
                    // The unfiltered scan is stored on the manager before any filtering.
                    AccManager.getInstance().setScanList(list);
                    ProcessFilter filter = new ProcessFilter();
                    List<ProcessModel> accepted = new ArrayList<ProcessModel>();
                    // Accessibility support is checked once per scan, not for each item.
                    boolean accService = AccManager.isAccSupported();
                    for (ProcessModel e : list) {
                        // When that support is present, one named package is forced to type 2,
                        // recorded as the current process and marked not ignored, which bypasses
                        // the filter.
                        if (accService && e.getPackageName().equals("com.samsung.SMT")) {
                            e.setType(2);
                            accepted.add(e);
                            AccManager.getInstance().setCurrentProcess(e);
                            e.ignored = false;
                        } else if (!e.ignored && filter.shouldKeep(e)) {
                            accepted.add(e);
                        }
                    }
                    list = accepted;
                }
            }
            // A new list is always passed, so the activity never receives null.
            List<ProcessModel> items = new ArrayList<ProcessModel>();
            if (list != null) {
                items.addAll(list);
            }
            this.activity.bindProcessList(items);
        }
    }

    public void onScanStart(int type) {
    }

    public void onScanPreFinish(int type, Object control) {
    }

    /**
     * Collects at most 8 package names, one per process the engine reports, for the scanning
     * display, then sends message 1 (scan animation) on every progress event.
     */
    public void onScanProgress(int type, Object obj) {
        if (type == PowerEngineConfig.TYPE_PROCESS && this.activity.needScan
                && obj != null && (obj instanceof ProcessModel)) {
            if (this.activity.pendingPackages.size() < 8) {
                this.activity.pendingPackages.add(((ProcessModel) obj).getPackageName());
            }
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}

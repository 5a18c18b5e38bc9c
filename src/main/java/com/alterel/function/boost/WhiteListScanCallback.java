/*
 * Listens to a process scan for ProcessWhiteListActivity and acts only at its end. On finish it
 * collects the scanned processes that report isInProcessWhiteList and passes them to
 * mergeAndSendList, which joins them with the user's own entries.
 */
package com.alterel.function.boost;

import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.scan.ScanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the ignore-list screen the running apps the local rules keep by themselves, to be shown
 * after the apps the user put on the list.
 */
class WhiteListScanCallback implements ScanCallback {
    final ProcessWhiteListActivity activity;

    WhiteListScanCallback(ProcessWhiteListActivity activity) {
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
        // The list is built even when data is not a ProcessGroup, so the screen always gets the
        // call, with an empty list in that case.
        List<ProcessModel> autoAdded = new ArrayList<ProcessModel>();
        if (data instanceof ProcessGroup) {
            for (ProcessModel m : ((ProcessGroup) data).getProcesses()) {
                if (m.isInProcessWhiteList()) {
                    autoAdded.add(m);
                }
            }
        }
        activity.mergeAndSendList(autoAdded);
    }
}

/*
 * Receives the result of the process scan started by AppStandbyNotifier and decides whether to
 * post the low-battery notification; only the finish callback does any work.
 */
package com.alterel.function.power.acc.standby;

import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.boostengine.BoostTaskIds;

import java.util.ArrayList;
import java.util.List;

class StandbyProcessListener implements ScanCallback {
    final AppStandbyNotifier owner;

    StandbyProcessListener(AppStandbyNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onScanStart(int taskId) {
    }

    @Override
    public void onScanProgress(int taskId, Object request) {
    }

    @Override
    public void onScanPreFinish(int taskId, Object result) {
    }

    @Override
    public void onScanFinish(int taskId, Object arg) {
        // Other tasks, results that are not a ProcessGroup, and empty lists end here without
        // changing pendingCount.
        if (taskId == BoostTaskIds.TASK_PROCESS) {
            if (arg != null && (arg instanceof ProcessGroup)) {
                ProcessGroup group = (ProcessGroup) arg;
                List<ProcessModel> list = group.getProcesses();
                if (list == null || list.isEmpty()) {
                    return;
                }

                List<ProcessModel> filtered = new ArrayList<ProcessModel>();
                for (ProcessModel pm : list) {
                    // Each checked, non-excluded process of type 2 adds one to pendingCount. The
                    // shortlist accepts entries only while it holds five or fewer, so it caps at
                    // six; for example, eight such processes add 8 and leave six in the list.
                    if (!pm.excluded && 2 == pm.type) {
                        if (pm.isChecked() && filtered.size() <= 5) {
                            filtered.add(pm);
                        }
                        if (pm.isChecked()) {
                            owner.pendingCount++;
                        }
                    }
                }

                // With fewer than three shortlisted processes nothing is posted, but the counts
                // already added to pendingCount remain.
                if (filtered.size() >= 3) {
                    owner.notifyLowBattery(filtered);
                }
            }
        }
    }
}

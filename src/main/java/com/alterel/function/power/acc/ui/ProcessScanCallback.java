/*
 * Receives the process scan that prepareScan starts and fills the presenter's lists. The
 * pre-finish event sends up to eight package names to the view as a preview. The finish event
 * appends every scanned process to allProcesses and picks stop candidates. It scores the
 * candidates, saves their total to preferences and appends them to stopList before giving both
 * lists to the view.
 */
package com.alterel.function.power.acc.ui;

import com.alterel.boost.powerengine.process.ProcessGroup;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.function.boost.boostengine.BoostTaskIds;
import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ProcessScanCallback implements ScanCallback {

    final AccForceStopPresenter owner;
    /**
     * Taken when prepareScan launched the scan; used only to log elapsed time at pre-finish.
     */
    final long startTime;

    ProcessScanCallback(AccForceStopPresenter owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onScanStart(int taskId) {
    }

    @Override
    public void onScanPreFinish(int taskId, Object result) {
        // Events for other task ids, and results that are not a ProcessGroup, send no preview.
        if(taskId == BoostTaskIds.TYPE_PROCESS) {
            if(result != null && result instanceof ProcessGroup) {
                List processes = ((ProcessGroup)result).getProcesses();
                ArrayList pkgList = new ArrayList();
                if(processes != null && !processes.isEmpty()) {
                    Iterator iterator = processes.iterator();

                    while(iterator.hasNext()) {
                        ProcessModel pm = (ProcessModel)iterator.next();
                        // Size is checked before adding, so the preview holds at most 8 names; an
                        // empty group still sends an empty list.
                        if(pkgList.size() >= 8) {
                            break;
                        }

                        pkgList.add(pm.getPkgName());
                    }
                }

                if(owner.uiCallback != null) {
                    owner.uiCallback.onPreviewList(pkgList);
                }

                owner.logMessage(new StringBuilder()
                        .append("prefinish time=")
                        .append(System.currentTimeMillis() - startTime)
                        .toString());
            }
        }
    }

    @Override
    public void onScanProgress(int taskId, Object result) {
    }

    @Override
    public void onScanFinish(int taskId, Object result) {
        // The view is updated for any process-task finish, even when the result is missing or not
        // a ProcessGroup.
        if(taskId == BoostTaskIds.TYPE_PROCESS) {
            if(result != null && result instanceof ProcessGroup) {
                List targets = ((ProcessGroup)result).getProcesses();
                ArrayList candidates = new ArrayList();
                if(targets != null && !targets.isEmpty()) {
                    // Appended, not replaced, so a second scan without reset adds the same
                    // processes again.
                    owner.allProcesses.addAll(targets);
                    Iterator iterator = targets.iterator();

                    while(iterator.hasNext()) {
                        ProcessModel pro = (ProcessModel)iterator.next();
                        // A candidate has category 2, is not ignored and is checked; only
                        // candidates are scored, always with isAcc true.
                        if(2 == pro.category && !pro.ignored && pro.isChecked()) {
                            owner.scoreTracker.recordScore(pro.getPkgName(), true);
                            candidates.add(pro);
                        }
                    }
                    // Saved before clear, so each scan stores only its own candidates' sum;
                    // targets with no candidates store 0.
                    AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setAppStandbyPowerSaveSize(owner.scoreTracker.getTotal(true));
                    owner.scoreTracker.clear();
                    owner.stopList.addAll(candidates);
                }
            }

            if(owner.uiCallback != null) {
                owner.uiCallback.onListsUpdated(owner.stopList, owner.allProcesses);
            }

        }
    }
}

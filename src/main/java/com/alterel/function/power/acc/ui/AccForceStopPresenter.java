/*
 * Runs a force-stop session over a list of processes. In rooted mode, RootedStopRunnable steps
 * through the list on a posted runnable. Otherwise the list is handed to an accessibility service
 * client. configure sets the mode and any preloaded lists. start then connects or scans, and
 * startScan either reuses the preloaded stop list or launches a process scan whose callback fills
 * stopList and allProcesses; startForceStop then stops what stopList holds. Helper classes in this
 * package read and write the package-private fields directly, so those lists and flags are the
 * session's shared state. reset clears stopList and allProcesses but leaves stoppedList,
 * handledList, forceStoppedList and rootedStopIndex as they are.
 */
package com.alterel.function.power.acc.ui;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.ProcessOptions;
import com.alterel.boost.powerengine.scan.PowerProcessRequest;
import com.alterel.function.boost.boostengine.BoostTaskIds;
import com.alterel.function.boost.boostengine.a.CleanEngine;
import com.alterel.function.boost.boostengine.a.TaskParams;
import com.alterel.function.boost.boostengine.process.ProcessCleanRequest;
import com.alterel.function.boost.engine.BoostLauncher;
import com.alterel.function.boost.util.BoostStateHelper;
import com.alterel.function.boost.util.ProcessStopHelper;
import com.alterel.function.power.acc.client.AccOptCallbackImpl;
import com.alterel.function.power.acc.client.AccServiceClient;
import com.alterel.function.power.acc.client.AccStateListener;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.OpLog;
import com.alterel.util.PackageUtils;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AccForceStopPresenter {
    /**
     * Set by configure; when true no accessibility client is created, and start, startForceStop
     * and reset take their rooted branches.
     */
    private boolean rootedMode = false;
    /**
     * When false and a stop list was given to configure, startScan reuses it; prepareScan can turn
     * it true, and once true only reset clears it.
     */
    private boolean needRescan = false;
    boolean paused = false;
    /**
     * Index of the next stopList entry RootedStopRunnable handles; it only grows, and reset does
     * not rewind it.
     */
    int rootedStopIndex = 0;
    /**
     * Filled and emptied by ProcessScanCallback for each finished scan.
     */
    AccScoreTracker scoreTracker = new AccScoreTracker();
    AccForceStopView uiCallback;
    private AccServiceClient accService;
    private AccStateListener accListener;
    private AccOptCallbackImpl optCallback;
    /**
     * Processes to stop. ProcessScanCallback appends scan candidates here, and the
     * add/removeCurrentProcess methods edit it.
     */
    List<ProcessModel> stopList = new ArrayList();
    List<ProcessModel> allProcesses = new ArrayList();
    /**
     * Processes reported as stopped, from recordStoppedPkg or RootedStopRunnable; emptied only by
     * flushStoppedRecords.
     */
    List<ProcessModel> stoppedList = new ArrayList();
    /**
     * Entries with clean strategy 2 that prepareStopList set aside; checkStopResults checks their
     * install type.
     */
    private List<ProcessModel> forceStoppedList = new ArrayList();
    /**
     * Every entry prepareStopList went through, minus non-system force-stopped ones;
     * RefreshRunnable hands it to killProcesses.
     */
    List<ProcessModel> handledList = new ArrayList();
    /**
     * A single shared instance, so removeCallbacks can cancel any pending repost of it.
     */
    Runnable rootedStopRunnable = new RootedStopRunnable(this);
    private Context context;

    public AccForceStopPresenter(AccForceStopView callback) {
        this.context = MoSecurityApplication.getInstance().getApplicationContext();
        this.uiCallback = callback;
    }

    /**
     * Lists are appended, not replaced, and only when needRescan is false; calling this twice
     * without reset adds the same entries again.
     */
    public void configure(boolean rootedMode, boolean needRescan, List<ProcessModel> stopList, List<ProcessModel> allList) {
        this.rootedMode = rootedMode;
        this.needRescan = needRescan;
        if(!this.needRescan) {
            if(stopList != null) {
                this.stopList.addAll(stopList);
            }

            if(allList != null) {
                this.allProcesses.addAll(allList);
            }
        }

        if(!this.rootedMode) {
            this.accService = new AccServiceClient();
            this.accListener = new AccSwitchListener(this);
        }

    }

    /**
     * The callback is created once and reused on later calls; this is called from start and from
     * AccSwitchListener once the service connects.
     */
    final void registerOptCallback() {
        if(this.optCallback == null) {
            this.optCallback = new AccOptCallbackImpl(new AccOptCallbackListener(this));
        }

        if(this.accService != null) {
            this.accService.setCallback(this.optCallback);
        }

    }

    /**
     * Finds the first stopList entry whose package name equals currPkg and adds it to stoppedList;
     * with no match nothing is recorded. Only result 1 marks the process stopped; any other value
     * just writes a debug line. AccOptCallbackListener maps the service's codes first, e.g.
     * optCode 2 arrives here as 1.
     */
    final void recordStoppedPkg(String currPkg, int result) {
        if(!TextUtils.isEmpty(currPkg) && this.stopList != null) {
            Iterator pkg = this.stopList.iterator();

            ProcessModel pro;
            do {
                if(!pkg.hasNext()) {
                    return;
                }

                pro = (ProcessModel)pkg.next();
            } while(TextUtils.isEmpty(currPkg) || !currPkg.equals(pro.getPkgName()));

            this.logMessage("recordStoppedPkg currPkg=" + currPkg + " & result=" + result);
            this.stoppedList.add(pro);
            if(result == 1) {
                ProcessStopHelper.markStopped(pro, 0);
            } else {
                OpLog.debug("KillTask", new StringBuilder()
                        .append("acc_forcestop:")
                        .append(pro.getPkgName())
                        .append(" oom:")
                        .append(pro.getOom())
                        .append(" uid:")
                        .append(pro.getUid())
                        .append(" mem:")
                        .append(pro.getMemory() / 1024L)
                        .append(" servces:")
                        .append(pro.getServices())
                        .append(" ipt:")
                        .append(pro.getImportance())
                        .append(" fgservice:")
                        .append(pro.getFgService())
                        .append(" clean_Strategy: ")
                        .append(pro.getCleanStrategy())
                        .append(" result:")
                        .append(result)
                        .toString());
            }

        }
    }

    /**
     * A connected service either scans or shows the start view, depending on whether accessibility
     * is authorized. An unconnected one is bound, and AccSwitchListener.onConnectionChanged makes
     * the same choice once it connects.
     */
    public void start() {
        if(this.rootedMode) {
            this.startScan();
        } else if(this.accService != null) {
            if(this.accService.isConnected()) {
                this.registerOptCallback();
                if(this.isAccEnabled()) {
                    this.startScan();
                } else if(this.uiCallback != null) {
                    this.uiCallback.onStart();
                }
            } else {
                this.accService.bind(this.context, this.accListener);
            }
        }
    }

    /**
     * False while no client exists, as in rooted mode.
     */
    final boolean isAccEnabled() {
        return this.accService == null?false:this.accService.isAccAuthorized();
    }

    public void startScan() {
        this.logMessage(new StringBuilder()
                .append("startScanApp : mNeedRescan=")
                .append(this.needRescan)
                .append(" & mNeedStopList=")
                .append(this.stopList.isEmpty())
                .toString());
        // An empty preloaded stop list still leads to a fresh scan.
        if(!this.needRescan && !this.stopList.isEmpty()) {
            if(this.uiCallback != null) {
                this.uiCallback.onSettingsPageChanged(this.needRescan);
                this.uiCallback.onListsUpdated(this.stopList, this.allProcesses);
            }
        } else {
            this.prepareScan();
        }

    }

    /**
     * Builds process-scan options with pre-finish notification and cloud data, taking the cloud
     * query type from the launcher; ProcessScanCallback receives the results.
     */
    private void prepareScan() {
        PowerProcessRequest rq = new PowerProcessRequest();
        rq.type = BoostTaskIds.TYPE_PROCESS;
        ProcessOptions options = new ProcessOptions();
        options.notifyPreFinish = true;
        options.scanType = BoostTaskIds.TYPE_PROCESS;
        options.useCloudData = true;
        BoostLauncher launcher = new BoostLauncher(1, this.context);
        boolean defTestCount = true;
        options.cloudQueryType = launcher.readCloudCount(defTestCount);
        rq.settings.put(BoostTaskIds.TYPE_PROCESS, options);
        // Passed to the callback so the pre-finish log can report elapsed milliseconds.
        long startTime = System.currentTimeMillis();
        // The view learns whether a rescan is needed before the scan starts, after the check
        // against BoostStateHelper.canClean.
        if(!this.needRescan) {
            this.needRescan = !BoostStateHelper.canClean(BoostTaskIds.TYPE_PROCESS);
        }

        if(this.uiCallback != null) {
            this.uiCallback.onSettingsPageChanged(this.needRescan);
        }

        launcher.startBoost(options, new ProcessScanCallback(this, startTime));
    }

    /**
     * With nothing to stop, the view gets the empty list and a finish with a null stopped list;
     * otherwise the whole list goes to the rooted runnable or the service.
     */
    public void startForceStop() {
        if(this.stopList.isEmpty()) {
            if(this.uiCallback != null) {
                this.uiCallback.onListRefreshed(this.stopList);
                this.logMessage("startForceStop onFinishForcestop");
                this.uiCallback.onFinishForceStop(null, this.paused);
            }

        } else if(this.rootedMode) {
            this.startRootedStop();
        } else {
            this.stopByAcc(this.stopList);
        }
    }

    /**
     * Returns false when AccManager has no current process or stopList does not contain it;
     * contains and remove compare with ProcessModel.equals.
     */
    public boolean removeCurrentProcess() {
        ProcessModel currPkg = AccManager.getInstance().getCurrentProcess();
        return currPkg != null && this.stopList.contains(currPkg)?this.stopList.remove(currPkg):false;
    }

    public void addCurrentProcess() {
        ProcessModel currPkg = AccManager.getInstance().getCurrentProcess();
        // The contains check keeps the current process from being added twice.
        if(currPkg != null && !this.stopList.contains(currPkg)) {
            this.stopList.add(currPkg);
        }
    }

    /**
     * True as soon as one entry has clean strategy 2; false for an empty list.
     */
    public boolean hasAccStopCandidate() {
        Iterator iterator = this.stopList.iterator();

        ProcessModel proc;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            proc = (ProcessModel)iterator.next();
        } while(proc.getCleanStrategy() != 2);

        return true;
    }

    /**
     * Strategy-2 entries go to forceStoppedList and are reported to the view; all other entries
     * are marked stopped at once. uiCallback is called here without a null check, so it must still
     * be attached, i.e. before reset.
     */
    public void prepareStopList() {
        Iterator iterator = this.stopList.iterator();

        while(iterator.hasNext()) {
            ProcessModel proc = (ProcessModel)iterator.next();
            if(proc.getCleanStrategy() == 2) {
                this.forceStoppedList.add(proc);
                this.uiCallback.onProcessStopped(proc);
            } else {
                ProcessStopHelper.markStopped(proc, 0);
            }

            this.handledList.add(proc);
        }

    }

    /**
     * Returns false if any force-stopped entry's install type is not PackageUtils.STATUS_SYSTEM,
     * and drops each such entry from handledList. Example: with force-stopped A (system) and B
     * (other), it returns false and handledList keeps A plus the non-strategy-2 entries.
     */
    public boolean checkStopResults() {
        boolean allStopped = true;
        Iterator iterator = this.forceStoppedList.iterator();

        while(iterator.hasNext()) {
            ProcessModel proc = (ProcessModel)iterator.next();
            if(PackageUtils.STATUS_SYSTEM != PackageUtils.getInstallType(this.context, proc.getPkgName())) {
                allStopped = false;
                this.handledList.remove(proc);
            }
        }

        // handledList is read only when RefreshRunnable runs on the background thread, not copied
        // here.
        BackgroundThread.getHandler().post(new RefreshRunnable(this));
        return allStopped;
    }

    /**
     * Only the first call has effect; RootedStopRunnable checks the flag before each step.
     */
    public void pauseForceStop() {
        if(!this.paused) {
            this.paused = true;
            this.finishIfPaused();
        }
    }

    private void finishIfPaused() {
        // Finishes only in accessibility mode when the service status is not 0, and a missing
        // client counts as -1. In rooted mode the runnable reports the finish on its next run
        // instead.
        if(!this.rootedMode && (this.accService != null?this.accService.getServiceStatus():-1) != 0 && this.uiCallback != null) {
            this.logMessage("pauseAccForcestop onFinishForcestop");
            this.uiCallback.onFinishForceStop(null, this.paused);
        }

    }

    private void startRootedStop() {
        if(this.uiCallback != null) {
            this.uiCallback.onListRefreshed(this.stopList);
        }

        // Removing before posting keeps a single chain of the runnable queued; the index is not
        // reset, so a repeat continues where it stopped.
        AccCoverHelper.removeCallbacks(this.rootedStopRunnable);
        AccCoverHelper.post(this.rootedStopRunnable);
    }

    /**
     * Needs accService, which exists only outside rooted mode. Package names map to 1 for strategy
     * 2 and 2 otherwise; null entries are skipped, and a duplicate name keeps its last value.
     */
    private void stopByAcc(List<ProcessModel> list) {
        ArrayList tmpList = new ArrayList();
        tmpList.addAll(list);
        HashMap nameMap = new HashMap();
        Iterator iterator = tmpList.iterator();

        while(iterator.hasNext()) {
            ProcessModel pkg = (ProcessModel)iterator.next();
            if(pkg != null) {
                int opt = pkg.getCleanStrategy() == 2 ? 1 : 2;
                nameMap.put(pkg.getPkgName(), Integer.valueOf(opt));
            }
        }

        // A nonzero reply ends the session at once with a null stopped list; on 0, results arrive
        // through AccOptCallbackListener.
        if(this.accService.queryWithOptions(nameMap) != 0) {
            this.logMessage("stopByAcc onFinishForcestop");
            if(this.uiCallback != null) {
                this.uiCallback.onFinishForceStop(null, this.paused);
            }
        }
    }

    /**
     * The list is copied into the request, so later edits to handledList do not reach the engine.
     */
    void killProcesses(List<ProcessModel> procList) {
        TaskParams taskParams = new TaskParams();
        taskParams.flags = BoostTaskIds.TYPE_PROCESS;
        ProcessCleanRequest cleanRequest = new ProcessCleanRequest();
        cleanRequest.type = BoostTaskIds.TYPE_PROCESS;
        taskParams.extras.put(BoostTaskIds.TYPE_PROCESS, cleanRequest);
        cleanRequest.processList = new ArrayList(procList);
        (new CleanEngine(MoSecurityApplication.getInstance().getApplicationContext(), taskParams)).startClean(new ForceStopTaskCallback(this));
    }

    /**
     * Sends the stopped processes as one clean record, then empties the list; nothing is sent
     * when no process was stopped.
     */
    public void flushStoppedRecords() {
        TaskParams taskParams = new TaskParams();
        taskParams.flags = BoostTaskIds.TYPE_PROCESS;
        ProcessCleanRequest cleanRequest = new ProcessCleanRequest();
        cleanRequest.type = BoostTaskIds.TYPE_PROCESS;
        taskParams.extras.put(BoostTaskIds.TYPE_PROCESS, cleanRequest);
        if(this.stoppedList.isEmpty()) {
            return;
        }

        // Copied before the clear below, so the engine keeps the processes after stoppedList is
        // emptied.
        cleanRequest.processList = new ArrayList(this.stoppedList);
        (new CleanEngine(MoSecurityApplication.getInstance().getApplicationContext(), taskParams)).startClean(new ClearRecordTaskCallback(this));
        this.stoppedList.clear();
    }

    /**
     * Afterwards uiCallback is null, and helpers that check it for null stop reaching the view.
     */
    public void reset() {
        if(!this.rootedMode) {
            if(this.accService != null) {
                this.accService.unbind();
            }

            this.accListener = null;
            this.optCallback = null;
        } else {
            AccCoverHelper.removeCallbacks(this.rootedStopRunnable);
        }

        this.uiCallback = null;
        this.needRescan = false;
        this.paused = false;
        this.stopList.clear();
        this.allProcesses.clear();
    }

    /**
     * Empty messages are ignored. The time is written before posting, so further calls within the
     * window are skipped; the log itself runs on the background thread.
     */
    void maybeLogAccSwitch(String opt) {
        if(!TextUtils.isEmpty(opt)) {
            long lastWrite = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getLastWriteAccSwitchTime();
            // log at most once every six hours
            if(System.currentTimeMillis() - lastWrite > 21600000L) {
                AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setLastWriteAccSwitchTime(System.currentTimeMillis());
                BackgroundThread.getHandler().post(new AccSwitchLogRunnable(this, opt));
            }

        }
    }

    /**
     * The body is empty, so every message built by callers is discarded.
     */
    void logMessage(String msg) {
    }
}

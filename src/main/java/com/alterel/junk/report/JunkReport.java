/*
 * Base for reports. A subclass implements onJunkScanned and may override onScanFinished, and the
 * engine calls setResult with the scan results and finishScan at the end. Clean task timing lives
 * in two maps keyed by task name: onTaskStart stamps a start, endTask turns it into a duration,
 * getTaskTime reads the duration and finishClean clears both maps. The timing methods are
 * synchronized; the plain setters and the scan flags are not.
 */
package com.alterel.junk.report;

import android.os.SystemClock;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.junk.engine.RequestState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What a junk report is told by the engine: the scan's source, the clean tasks as they start and
 * how long each took, the size cleaned, and the scan results.
 */
public abstract class JunkReport {
    /** The clean tasks whose times are reported. */
    public enum EnumCleanTask {
        PROC_STD, SCAN_STD, SCAN_ADV, SYSCACHE_STD, SYSCACHE_ADVSTD, SDCACHE_STD, SDCACHE_ADV, SDCACHE_ADVSTD,
        RUBBISH_STD, RUBBISH_ADV, RUBBISH_ADVSTD, APK_STD, APK_ADVSTD, MEDIA_ADV, TOTAL_ADV
    }

    protected int requestSource = 0;
    protected boolean quickMode = false;
    protected int cleanedSizeKb = 0;
    protected boolean scanData = false;
    protected boolean scanCompleted = false;
    /** Whether scan results are turned into report rows at all. */
    protected boolean reportEnabled = true;
    /**
     * Open tasks by name. An entry leaves this map when endTask turns it into a duration.
     */
    protected final Map<String, Long> taskStartTimes = new HashMap<String, Long>();
    /**
     * Finished durations in milliseconds. Running the same task again replaces its earlier time.
     */
    protected final Map<String, Long> taskTimes = new HashMap<String, Long>();

    public void setRequestSource(int requestSource) {
        this.requestSource = requestSource;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setQuickMode(boolean quickMode) {
        this.quickMode = quickMode;
    }

    public void setCleanedSizeKb(int cleanedSizeKb) {
        this.cleanedSizeKb = cleanedSizeKb;
    }

    /**
     * A clean task (EnumCleanTask name) starts now.
     */
    public synchronized void onTaskStart(String task) {
        // A second start before endTask replaces the first stamp, so the time counts from the
        // later start.
        taskStartTimes.put(task, SystemClock.uptimeMillis());
    }

    /**
     * A clean task ends now; its time stays to be reported.
     */
    public synchronized void endTask(String task) {
        // Removing the start means a second endTask without a new start keeps the first duration.
        // For example, a start at 2000 and an end at 2600 stores 600.
        Long start = taskStartTimes.remove(task);
        if (start != null) {
            taskTimes.put(task, SystemClock.uptimeMillis() - start);
        }
    }

    /**
     * Milliseconds a finished task took, -1 for one that did not finish.
     */
    public synchronized long getTaskTime(String task) {
        Long time = taskTimes.get(task);
        // Also -1 for a task that was started but not yet ended.
        return time == null ? -1 : time;
    }

    /**
     * The scan ended; completed is false when it was stopped.
     */
    public void finishScan(boolean completed) {
        scanCompleted = completed;
        // scanCompleted is stored before the hook runs, so onScanFinished can read it.
        onScanFinished();
    }

    public synchronized void finishClean() {
        // Drops both open and finished tasks, so getTaskTime returns -1 for every task afterwards.
        taskStartTimes.clear();
        taskTimes.clear();
    }

    /**
     * Whether scan results were handed over.
     */
    public boolean hasScanData() {
        return scanData;
    }

    /**
     * The scan results by kind, and the APK and other items found; marks that results were handed
     * over.
     */
    public final void setResult(Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> junkMap, ArrayList<JunkInfoBase> junkList) {
        // A null map counts as no results, but onJunkScanned is still called with it.
        scanData = junkMap != null;
        onJunkScanned(junkMap, junkList);
    }

    public abstract void onJunkScanned(Map<IJunkRequest.EM_JUNK_DATA_TYPE, RequestState> junkMap, ArrayList<JunkInfoBase> junkList);

    /**
     * The scan ended; a report that sends rows at the end of a scan does it here.
     */
    public void onScanFinished() {
    }
}

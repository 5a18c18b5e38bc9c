/*
 * A reusable per-phase scan row. start() records the type, the control and the start time, end()
 * sets the run time, the add methods sum counts under the object lock, and report() writes all
 * columns and sends. reset() clears the counts and times for the next phase. Type, source, report
 * id, mode, cancel flag and control survive reset, so they carry over unless set again.
 */
package com.alterel.junk.report;

import android.os.SystemClock;

import com.alterel.junk.cache.Controllable;
import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * One row of table cm_junk_scan per scan phase: the phase type, its source and report id, how long
 * it ran, what it looked at and what it found, and whether it was cancelled or cut short.
 */
public class ScanReport extends BaseReportEntry {
    private int type = 0;
    private int source = 0;
    private int reportId = 0;
    private byte mode = 0;
    private boolean cancelled = false;
    private long startTime = 0;
    private long useTime = 0;
    /**
     * Read at report time for the stop column, which is 0 when the control is null.
     */
    private Controllable ctrl;
    private int items = 0;
    private long size = 0;
    private int fileCount = 0;
    private int folderCount = 0;
    private int scannedFiles = 0;
    private int scannedFolders = 0;

    public ScanReport() {
        this("cm_junk_scan");
    }

    /**
     * Lets subclasses send the same columns, plus their own, to their own table.
     */
    protected ScanReport(String tableName) {
        super(tableName);
    }

    public ScanReport setSource(int source) {
        this.source = source;
        return this;
    }

    public ScanReport setReportId(int reportId) {
        this.reportId = reportId;
        return this;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * The phase of the given type starts; the control tells at the end whether it was cut short.
     */
    public synchronized void start(int type, Controllable ctrl) {
        this.type = type;
        this.ctrl = ctrl;
        this.startTime = SystemClock.uptimeMillis();
    }

    public synchronized void end() {
        // A second end(), or an end() without start(), keeps the last usetime. For example, a
        // start at 500 and an end at 1400 gives 900.
        if (startTime > 0) {
            useTime = SystemClock.uptimeMillis() - startTime;
            startTime = 0;
        }
    }

    public synchronized void addItem() {
        items++;
    }

    public synchronized void addSize(long size) {
        this.size += size;
    }

    public synchronized void addFileCount(int count) {
        fileCount += count;
    }

    public synchronized void addFolderCount(int count) {
        folderCount += count;
    }

    /**
     * Returns this so scanned files and folders can be added in one chain.
     */
    public synchronized ScanReport addScannedFiles(int count) {
        scannedFiles += count;
        return this;
    }

    public synchronized ScanReport addScannedFolders(int count) {
        scannedFolders += count;
        return this;
    }

    @Override
    public synchronized void report() {
        set("type", type);
        set("source", source);
        set("reportid", reportId);
        set("mode", mode);
        set("usetime", useTime);
        set("items", items);
        set("size", size);
        set("files", fileCount);
        set("folders", folderCount);
        set("scanfiles", scannedFiles);
        set("scanfolders", scannedFolders);
        set("cancel", cancelled);
        set("stop", ctrl != null ? ctrl.getStopReason() : 0);
        super.report();
    }

    /**
     * Clears the counts for the next phase.
     */
    public synchronized void reset() {
        items = 0;
        size = 0;
        fileCount = 0;
        folderCount = 0;
        scannedFiles = 0;
        scannedFolders = 0;
        useTime = 0;
        // Clearing startTime means an end() after reset leaves usetime at 0.
        startTime = 0;
    }
}

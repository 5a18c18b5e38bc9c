/*
 * Gathers one cache scan's figures in synchronized fields. The setters fix the scan's context.
 * start() records the type, the control and the start time, finish() turns that into the run time,
 * and the add and increase methods sum what the scan saw. report() copies everything into the row
 * and sends it.
 */
package com.alterel.junk.report;

import android.os.SystemClock;

import com.alterel.junk.cache.Controllable;
import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * One row of table cm_junk_scan_sdcache per SD-card cache scan: where it was started from, its
 * scan type, how long it ran, what it looked at and what it found; sent only when enabled.
 */
public class CacheScanReport extends BaseReportEntry {
    private boolean enabled = false;
    private byte scanFrom = 0;
    private int scanMode = 0;
    private int scanSource = 0;
    private int type = 0;
    /**
     * Kept until report(), so the stop reason is read when the row is sent rather than when the
     * scan starts.
     */
    private Controllable ctrl;
    private long startTime = 0;
    private long useTime = 0;
    private int items = 0;
    private long size = 0;
    private int fileCount = 0;
    private int folderCount = 0;
    private int scannedFiles = 0;
    private int scannedFolders = 0;

    public CacheScanReport() {
        super("cm_junk_scan_sdcache");
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScanFrom(byte scanFrom) {
        this.scanFrom = scanFrom;
    }

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public void setScanSource(int scanSource) {
        this.scanSource = scanSource;
    }

    public synchronized void start(int type, Controllable ctrl) {
        this.type = type;
        this.ctrl = ctrl;
        // Uptime is used, so time spent in deep sleep is not counted in usetime.
        this.startTime = SystemClock.uptimeMillis();
    }

    public synchronized void finish() {
        // A startTime of 0 means not running. A second finish(), or a finish() without start(),
        // keeps the last usetime. For example, start at 1000 and finish at 1750 gives 750.
        if (startTime > 0) {
            useTime = SystemClock.uptimeMillis() - startTime;
            // Cleared so that a repeated finish() cannot overwrite the measured time.
            startTime = 0;
        }
    }

    public synchronized void increaseItemCount() {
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

    public synchronized void addScannedFileCount(int count) {
        scannedFiles += count;
    }

    public synchronized void addScannedFolderCount(int count) {
        scannedFolders += count;
    }

    @Override
    public synchronized void report() {
        // enabled starts false, so no row goes out until setEnabled(true) has been called. The
        // stop column is 0 when no control was given.
        if (!enabled) {
            return;
        }
        set("type", type);
        set("scanfrom", scanFrom);
        set("mode", scanMode);
        set("source", scanSource);
        set("usetime", useTime);
        set("items", items);
        set("size", size);
        set("files", fileCount);
        set("folders", folderCount);
        set("scanfiles", scannedFiles);
        set("scanfolders", scannedFolders);
        set("stop", ctrl != null ? ctrl.getStopReason() : 0);
        super.report();
    }
}

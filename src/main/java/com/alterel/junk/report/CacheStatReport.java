/*
 * Gathers cache scan statistics in two SizeStat buckets and in synchronized counters for
 * media-store skips and per-scan results. Callers get the buckets through the getters and fill
 * them directly. report() writes everything into one row and sends it, but only after
 * setEnabled(true).
 */
package com.alterel.junk.report;

import com.alterel.junk.cache.Controllable;
import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * Counts of the SD-card cache scan (table cm_junk_sdcache_stat): how cache items were sized, by
 * the media store or on the file system, and what the scans found; sent only when enabled.
 */
public class CacheStatReport extends BaseReportEntry {
    /** Sizes counted one way. */
    public static class SizeStat {
        private long size = 0;
        private int count = 0;

        /**
         * Both add methods do the same thing. Which bucket a size lands in depends only on which
         * SizeStat the caller holds.
         */
        public synchronized void addMediaSize(long bytes) {
            size += bytes;
            count++;
        }

        public synchronized void addFileSize(long bytes) {
            size += bytes;
            count++;
        }
    }

    /**
     * Final and handed out by reference, so callers add to these buckets directly, each under its
     * own SizeStat lock.
     */
    private final SizeStat mediaStoreStat = new SizeStat();
    private final SizeStat fileSystemStat = new SizeStat();
    private boolean enabled = false;
    private byte scanFrom = 0;
    private int type = 0;
    private int mediaStoreSkips = 0;
    private int scans = 0;
    private int found = 0;
    private int checked = 0;
    private long foundSize = 0;

    public CacheStatReport() {
        super("cm_junk_sdcache_stat");
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScanFrom(byte scanFrom) {
        this.scanFrom = scanFrom;
    }

    /**
     * Only the type is kept; the control argument is not stored.
     */
    public void start(int type, Controllable ctrl) {
        this.type = type;
    }

    public SizeStat getMediaStoreStat() {
        return mediaStoreStat;
    }

    public SizeStat getFileSystemStat() {
        return fileSystemStat;
    }

    public synchronized void increaseMediaStoreSkip() {
        mediaStoreSkips++;
    }

    /**
     * Every call counts one scan. found adds the size, and checked is counted on its own. For
     * example, (false, true, 300) adds one to scans and one to checked and leaves foundsize
     * unchanged.
     */
    public synchronized void addScanResult(boolean found, boolean checked, long size) {
        scans++;
        if (found) {
            this.found++;
            this.foundSize += size;
        }
        if (checked) {
            this.checked++;
        }
    }

    @Override
    public synchronized void report() {
        // Nothing is sent until setEnabled(true) has been called.
        if (!enabled) {
            return;
        }
        set("type", type);
        set("scanfrom", scanFrom);
        set("mediasize", mediaStoreStat.size);
        set("mediacount", mediaStoreStat.count);
        set("mediaskip", mediaStoreSkips);
        set("filesize", fileSystemStat.size);
        set("filecount", fileSystemStat.count);
        set("scans", scans);
        set("found", found);
        set("checked", checked);
        set("foundsize", foundSize);
        super.report();
    }
}

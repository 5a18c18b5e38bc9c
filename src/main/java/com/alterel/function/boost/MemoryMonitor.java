/*
 * Keeps used and total memory in bytes, with used always derived as total minus available and
 * clamped at zero. Memory freed by stopping apps is queued by releaseMemory and taken off used
 * only by recalculate. refresh rereads the phone's available memory and so overwrites used. A
 * baseline taken at construction or reset lets getCleanableBytes report how far used has fallen.
 * getInstance shares one monitor created lazily, while create and fromProcesses build independent
 * ones.
 */
package com.alterel.function.boost;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.util.MemoryInfoUtil;

import java.util.List;

/**
 * The phone's used and total memory as the boost screen shows it, with memory freed by stopping
 * apps taken off the used part.
 */
public class MemoryMonitor {

    /**
     * Created on first getInstance call under the class lock, then shared.
     */
    private static MemoryMonitor sInstance;

    public long totalBytes;
    public long usedBytes;
    /**
     * Used bytes at construction or at the last reset; the base for getCleanableBytes.
     */
    private long startUsedBytes;
    /**
     * Bytes noted by releaseMemory but not yet subtracted; recalculate applies it and sets it back
     * to 0.
     */
    private long pendingRelease = 0;

    private MemoryMonitor(long availableBytes) {
        totalBytes = MemoryInfoUtil.getTotalMemory();
        setAvailable(availableBytes);
        // The baseline is taken from the first reading, so cleanable bytes start at 0.
        startUsedBytes = usedBytes;
    }

    /** A monitor starting from the given available memory. */
    public static MemoryMonitor create(long availableBytes) {
        return new MemoryMonitor(availableBytes);
    }

    /** The monitor of the phone's current memory. */
    public static synchronized MemoryMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new MemoryMonitor(MemoryInfoUtil.getAvailableMemory());
        }
        return sInstance;
    }

    /** A monitor of the current memory for a scan that found these apps. */
    public static MemoryMonitor fromProcesses(List<ProcessModel> processes) {
        return new MemoryMonitor(MemoryInfoUtil.getAvailableMemory());
    }

    private void setAvailable(long availableBytes) {
        // Example: total 4000 and available 1500 give used 2500. An available figure above total
        // gives 0 instead of a negative number.
        usedBytes = Math.max(0, totalBytes - availableBytes);
    }

    /** Reads the current memory and returns the used percentage. */
    public int getMemoryUsedPercent() {
        refresh();
        return getUsedPercent();
    }

    public int getPercentage() {
        return getUsedPercent();
    }

    /** Used memory in percent of total (0 when the total is unknown). */
    public int getUsedPercent() {
        if (totalBytes <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps the percentage in integer arithmetic: 2500 * 100 /
        // 4000 = 62, truncated from 62.5.
        return (int) (usedBytes * 100 / totalBytes);
    }

    /** Notes memory about to be freed; recalculate takes it off the used memory. */
    public void releaseMemory(long bytes) {
        if (bytes > 0) {
            // Zero and negative amounts are ignored.
            pendingRelease += bytes;
        }
    }

    public void recalculate() {
        // The result is clamped at zero when the queued release exceeds used. The pending amount
        // is cleared so it is subtracted only once.
        usedBytes = Math.max(0, usedBytes - pendingRelease);
        pendingRelease = 0;
    }

    /** Starts over from the phone's current memory. */
    public void reset() {
        pendingRelease = 0;
        refresh();
        // The baseline is taken after the fresh reading, so cleanable bytes count from there.
        startUsedBytes = usedBytes;
    }

    public void refresh() {
        setAvailable(MemoryInfoUtil.getAvailableMemory());
    }

    public void refreshFromGroup(long availableBytes) {
        setAvailable(availableBytes);
    }

    public void setTotalMemory(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setUsedMemory(long usedBytes) {
        this.usedBytes = usedBytes;
    }

    /** Memory freed since the monitor started (or was reset). */
    public long getCleanableBytes() {
        // Used memory may have grown since the baseline, so a negative difference is returned as
        // 0.
        return Math.max(0, startUsedBytes - usedBytes);
    }
}

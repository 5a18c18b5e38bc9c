/*
 * Builds a progress snapshot for listeners from the shared SizeCounters and an optional per-item
 * ResultEntry, then clamps the sizes; cleanedSize is read from the checked counter and pendingSize
 * from the cleaned counter.
 */
package com.alterel.function.junk.scan;

//垃圾进度过程
public class JunkProgress {
    public int status;
    public int percent;
    public long totalSize;
    public long cleanedSize;
    public long pendingSize;
    public SizeCounters junkInfo;
    public long size;
    public String path;

    public JunkProgress(int status, int percent, SizeCounters junkInfo, ResultEntry resultEntry) {
        this.totalSize = 0;
        this.cleanedSize = 0;
        this.pendingSize = 0;
        this.junkInfo = null;
        this.size = 0;
        this.path = "";
        this.status = status;
        this.percent = percent;
        // junkInfo must not be null, since its three counters are read without a check.
        this.totalSize = junkInfo.total.get();
        this.cleanedSize = junkInfo.checked.get();
        this.pendingSize = junkInfo.cleaned.get();
        if (resultEntry != null) {
            this.junkInfo = resultEntry.counters;
            this.size = resultEntry.size;
            this.path = resultEntry.path;
        }

        // Status 2 or 4 forces the percentage to 100, whatever value was passed.
        if (2 == status || 4 == status) {
            this.percent = 100;
        }

        // The cap runs before the floors: total -5 and checked 3 first set cleanedSize to -5, and
        // then both end at 0.
        if (this.cleanedSize > this.totalSize) {
            this.cleanedSize = this.totalSize;
        }

        if (this.totalSize < 0) {
            this.totalSize = 0;
        }

        if (this.cleanedSize < 0) {
            this.cleanedSize = 0;
        }

        if (this.pendingSize < 0) {
            this.pendingSize = 0;
        }

    }
}

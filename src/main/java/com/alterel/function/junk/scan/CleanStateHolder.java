/*
 * Plain mutable holder with no locking. reset must come first in each clean, since it zeroes every
 * total and recounts the items from the map. The three size setters only store what they are
 * given. addAccumulated adds up progress, but ignores it until setTotalSize has stored a positive
 * total.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest.EM_JUNK_DATA_TYPE;

import java.util.List;
import java.util.Map;

/**
 * The state of a running clean: how many items it was asked to clean, the size totals the engine
 * reports (whole estimate, scanned, remaining) and the progress counted per cleaned path.
 */
class CleanStateHolder {
    final JunkEngineWrapper engineWrapper;
    private int itemCount = 0;
    private long totalSize = 0;
    private long scannedSize = 0;
    private long remainingSize = 0;
    private long accumulated = 0;

    CleanStateHolder(JunkEngineWrapper engineWrapper) {
        this.engineWrapper = engineWrapper;
    }

    /**
     * Starts a clean of the given items.
     */
    void reset(Map<EM_JUNK_DATA_TYPE, List<JunkInfoBase>> cleanMap) {
        // Counts entries across every data type and skips null lists; a null map leaves the count
        // at zero.
        itemCount = 0;
        if (cleanMap != null) {
            for (List<JunkInfoBase> list : cleanMap.values()) {
                if (list != null) {
                    itemCount += list.size();
                }
            }
        }
        totalSize = 0;
        scannedSize = 0;
        remainingSize = 0;
        accumulated = 0;
    }

    /**
     * Counts progress, but only once the total is known.
     */
    void addAccumulated(long amount) {
        // Amounts that arrive while the total is still zero are dropped, not kept for later. Since
        // reset zeroes the total, setTotalSize must run again after every reset before progress
        // counts.
        if (totalSize > 0) {
            accumulated += amount;
        }
    }

    void setTotalSize(long size) {
        totalSize = size;
    }

    void setScannedSize(long size) {
        scannedSize = size;
    }

    void setRemainingSize(long size) {
        remainingSize = size;
    }

    int getItemCount() {
        return itemCount;
    }

    long getTotalSize() {
        return totalSize;
    }

    long getScannedSize() {
        return scannedSize;
    }

    long getRemainingSize() {
        return remainingSize;
    }

    long getAccumulated() {
        return accumulated;
    }
}

/*
 * Holds the engine-reported total, scanned and remaining sizes plus an accumulated count for one
 * wrapper. The fields are volatile, so writes from engine callbacks are visible on other threads.
 * Only addAccumulated is synchronized, because it is the only read-modify-write.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest;

import java.util.List;
import java.util.Map;

/***
 * 清理进度计数容器
 */
public class ProgressCounters {
    private volatile long totalSize;
    private volatile long accumulatedSize;
    private volatile long scannedSize;
    private volatile long remainingSize;

    final JunkEngineWrapper owner;

    public ProgressCounters(JunkEngineWrapper engineWrapper) {
        super();
        this.owner = engineWrapper;
        this.totalSize = 0;
        this.accumulatedSize = 0;
        this.scannedSize = 0;
        this.remainingSize = 0;
    }



    /**
     * The cache map is ignored; every counter simply goes back to zero.
     */
    public void reset(Map<IJunkRequest.EM_JUNK_DATA_TYPE, List<JunkInfoBase>> localPathCache) {
        this.totalSize = 0;
        this.accumulatedSize = 0;
        this.scannedSize = 0;
        this.remainingSize = 0;
    }


    //总量已知时才累加
    public synchronized void addAccumulated(long val) {
        // Increments are dropped while totalSize is 0, for example items scanned before a type-1
        // size update arrives.
        if (this.totalSize != 0) {
            this.accumulatedSize += val;
        }

    }

    public void setScannedSize(long scannedSize) {
        this.scannedSize = scannedSize;
    }


    public void setRemainingSize(long remainingSize) {
        this.remainingSize = remainingSize;
    }


    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}

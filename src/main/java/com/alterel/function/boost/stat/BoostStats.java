/*
 * Mutable counters and timings for one boost run, which callers set field by field. Processes are
 * appended in call order to a private list, and flags build up by bitwise OR.
 */
package com.alterel.function.boost.stat;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.ArrayList;
import java.util.List;

public class BoostStats {
    public int scannedCount = 0;

    public boolean running = false;

    public int killedCount = 0;

    public int skippedCount = 0;

    public long freedBytes = 0;

    public int failedCount = 0;

    public long cachedBytes = 0;

    public int retryCount = 0;

    public long startTime = 0;

    public long endTime = 0;

    public int flags = 0;

    private List<ProcessModel> processes = new ArrayList<ProcessModel>();

    public void addProcess(ProcessModel process) {
        processes.add(process);
    }

    /**
     * OR keeps earlier bits: flags 1, then addFlags(4), gives 5, and adding 4 again changes
     * nothing.
     */
    public void addFlags(int flag) {
        flags |= flag;
    }
}

/*
 * start must be called before the walk, because while startTime is 0 the time limit never fires.
 * After that, isStop reports a stopped controller at once but reads the clock only on sampled
 * calls.
 */
package com.alterel.junk.cache;

import android.os.SystemClock;

import com.alterel.util.IProgressCtrl;

/**
 * Stops a file walk when its task halts or when it has run longer than the time limit; the clock is
 * read only every checkInterval-th question, as reading it costs more than the question.
 */
class TimeoutProgressCtrl implements IProgressCtrl {
    private final Controllable ctrl;
    private final long timeoutMillis;
    private final int checkInterval;
    private long startTime = 0;
    private int checks = 0;
    private boolean timedOut = false;

    TimeoutProgressCtrl(Controllable ctrl, long timeoutMillis, int checkInterval) {
        this.ctrl = ctrl;
        this.timeoutMillis = timeoutMillis;
        // A zero or negative interval becomes 1, so the clock is then read on every call.
        this.checkInterval = checkInterval > 0 ? checkInterval : 1;
    }

    void start() {
        startTime = SystemClock.uptimeMillis();
        checks = 0;
        timedOut = false;
    }

    /**
     * Starts the time limit again.
     */
    void reset() {
        start();
    }

    @Override
    public boolean isStop() {
        if (ctrl != null && ctrl.isStopped()) {
            return true;
        }
        // With an interval of 100, the clock is read on calls 100, 200 and so on; once timed out,
        // the answer stays true until start or reset.
        if (!timedOut && startTime > 0 && ++checks % checkInterval == 0) {
            timedOut = SystemClock.uptimeMillis() - startTime > timeoutMillis;
        }
        return timedOut;
    }
}

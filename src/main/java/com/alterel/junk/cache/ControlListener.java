package com.alterel.junk.cache;

/**
 * Told of each change of a TaskControl, to pass it on to the controls of sub-tasks.
 */
public interface ControlListener {
    /** The control runs again. */
    void onStart();

    /** The control halts. */
    void onStop();

    /** The control halts because its time is up. */
    void onSuspend();

    /** The control waits for the given time. */
    void onWaitTime(long millis);

    /** A wait is cut short. */
    void onReset();
}

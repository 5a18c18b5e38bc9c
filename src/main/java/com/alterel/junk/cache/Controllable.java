/*
 * Three default methods are built on getState and checkAndWait, so implementations need to supply
 * only the state, the wait and listener registration.
 */
package com.alterel.junk.cache;

/**
 * What a running task sees of its control: whether to go on, and why it halted.
 */
public interface Controllable {
    /**
     * Waits while the control says wait; true when the task must halt.
     */
    boolean checkAndWait();

    /**
     * 0 running, 1 stopped, 2 suspended (time up), 3 waiting.
     */
    int getState();

    /**
     * Returns an index that removeListener later takes to unregister the listener.
     */
    int addListener(ControlListener listener);

    void removeListener(int index);

    /**
     * Whether the task must halt now (after waiting out a wait).
     */
    default boolean isStopped() {
        return checkAndWait();
    }

    /**
     * Whether the task must halt now, without waiting.
     */
    default boolean checkStop() {
        // Unlike isStopped this never waits, and state 3 (waiting) counts as not halted here.
        int state = getState();
        return state == 1 || state == 2;
    }

    /**
     * The state the control halted in (1 stopped, 2 time up).
     */
    default int getStopReason() {
        return getState();
    }
}

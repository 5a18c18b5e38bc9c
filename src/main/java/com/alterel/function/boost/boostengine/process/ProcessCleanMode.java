package com.alterel.function.boost.boostengine.process;

/**
 * Kinds of process clean a ProcessCleanTask runs.
 */
public class ProcessCleanMode {
    /** From the boost screen. */
    public static final int NORMAL = 1;
    /** From the one-tap shortcut. */
    public static final int ONE_TAP = 2;
}

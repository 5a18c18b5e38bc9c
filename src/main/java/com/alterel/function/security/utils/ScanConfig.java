/*
 * Holds the timing constants of the scan screen and mutable static flags shared between screens.
 */
package com.alterel.function.security.utils;

/**
 * Timing of the scan screen and the flags the result screen clears on resume.
 */
public final class ScanConfig {

    /** Milliseconds the scan screen allows per installed app before it finishes. */
    public static final int SCAN_DELAY_PER_APP = 30;

    /** Least milliseconds the scan screen runs. */
    public static final int MIN_SCAN_DELAY = 2000;

    /** A fix waits for the result screen to come back. */
    public static boolean pendingFix = false;

    public static boolean flagB = false;
    public static boolean flagC = false;
    public static boolean flagD = false;
    public static boolean flagE = false;

    private ScanConfig() {
    }
}

/*
 * A static helper: isDelayed masks the flags with FLAG_DELAY, so flags 0x5 give true and 0x3 give
 * false.
 */
package com.alterel.cleancloud;

/**
 * The clean flags a rule gives a folder: bit 0x4 asks to clean only files older than the rule's
 * clean time.
 */
public class DelayCleanRule {
    public static final int FLAG_DELAY = 0x4;

    public static boolean isDelayed(int cleanFlags) {
        return (cleanFlags & FLAG_DELAY) != 0;
    }
}

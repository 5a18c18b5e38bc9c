/*
 * Maps ProcessCleanMode.ONE_TAP to 2 and every other value, NORMAL or unknown, to 1.
 */
package com.alterel.function.boost.boostengine.process;

/**
 * Turns a clean mode into the memory level the scan cleans for: 1 for a clean the user asked for
 * on the boost screen, 2 for the quick one-tap clean.
 */
class MemoryStateConverter {
    static int convert(int cleanMode) {
        return cleanMode == ProcessCleanMode.ONE_TAP ? 2 : 1;
    }
}

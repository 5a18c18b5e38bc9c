package com.alterel.junk.common;

/**
 * Facts about the device the engine plans its threads by.
 */
public class Env {
    /** Whether the device has more than one processor, so scan tasks may run side by side. */
    public static boolean bIsMultiProc = Runtime.getRuntime().availableProcessors() > 1;
}

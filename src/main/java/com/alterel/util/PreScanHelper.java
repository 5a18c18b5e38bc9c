/*
 * Resets DirListCache and then initialises it again, in that order, before every scan starts.
 */
package com.alterel.util;

/**
 * Readies shared scan state before a junk scan: folder listings cached by an earlier scan are
 * dropped, so the new scan sees the folders as they are now.
 */
public class PreScanHelper {
    public static void prepare() {
        DirListCache.reset();
        DirListCache.init();
    }
}

/*
 * Reads once, when the class loads, whether external storage is emulated. Any exception from that
 * check counts as not emulated, in which case external storage is counted.
 */
package com.alterel.util;

import android.os.Environment;

/**
 * How storage is counted. skipExternal is set when the external storage is emulated on the
 * internal one, so that its space is not counted twice.
 */
public class ScanFlags {
    public static final boolean skipExternal = isExternalEmulated();

    private static boolean isExternalEmulated() {
        try {
            return Environment.isExternalStorageEmulated();
        } catch (Exception e) {
            return false;
        }
    }
}

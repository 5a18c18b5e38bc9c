/*
 * Reads one scan limit through CloudConfig each time it is asked, from the junk_scan_eng_setting
 * section.
 */
package com.alterel.junk.util;

/**
 * Limits the cloud sets for the scan.
 */
public class ProcessStatus {
    /**
     * Items at or above this size are reported instead of listed; 0 (the default) lists every item.
     */
    public static long getSizeThreshold() {
        return CloudConfig.getLong("junk_scan_eng_setting", "junk_item_size_threshold", 0L);
    }
}

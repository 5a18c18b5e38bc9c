/*
 * Each check tests one bit and ignores the rest. A rule with flags 3 is both file-filtered and a
 * media group; one with flags 4 is neither.
 */
package com.alterel.cleancloud;

/**
 * The clean flags of a cache path rule: 0x1 only the files the rule's filter names are junk,
 * 0x2 the folder holds media the user may want to keep (shown as a media group). 0x4 is
 * DelayCleanRule's.
 */
public class CacheFlagUtils {
    public static final int FLAG_FILE_FILTER = 0x1;
    public static final int FLAG_MEDIA_GROUP = 0x2;

    public static boolean isFileFilterFlag(int cleanFlags) {
        return (cleanFlags & FLAG_FILE_FILTER) != 0;
    }

    public static boolean isMediaGroupFlag(int cleanFlags) {
        return (cleanFlags & FLAG_MEDIA_GROUP) != 0;
    }
}

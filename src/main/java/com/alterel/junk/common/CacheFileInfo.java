/*
 * Plain holder filled field by field; size stays -1 until it is set, and toString joins path and
 * size with a colon, as in "a/b.jpg:2048".
 */
package com.alterel.junk.common;

/**
 * One file of a cache rule as the cloud knows it: its path, size, modify time (seconds), media kind
 * and filter type.
 */
public class CacheFileInfo {
    /** The file is matched by a filter rule rather than listed by name. */
    public static final int FILTER_TYPE = 1;

    public static final int MEDIA_VIDEO = 1;
    public static final int MEDIA_IMAGE = 2;
    public static final int MEDIA_AUDIO = 3;

    public String path;
    public long size = -1;
    public long modifyTime;
    public int mediaType;
    public int filterType;

    @Override
    public String toString() {
        return path + ":" + size;
    }
}

/*
 * An immutable pair of a path and its clean flags, fixed at construction; BigFileFolder makes one
 * for each path it adds.
 */
package com.alterel.junk.bean;

/**
 * One path of a found item with the flags it is cleaned with.
 */
public class JunkFileEntry {
    private final String path;
    private final int cleanFlag;

    public JunkFileEntry(String path, int cleanFlag) {
        this.path = path;
        this.cleanFlag = cleanFlag;
    }

    public String getPath() {
        return path;
    }

    public int getCleanFlag() {
        return cleanFlag;
    }
}

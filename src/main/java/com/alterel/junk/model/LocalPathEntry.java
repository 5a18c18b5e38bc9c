/*
 * Immutable value for one rule row; the four public final fields are set only by the constructor.
 */
package com.alterel.junk.model;

/**
 * One row of the local path list (table localpathlist): a rule type, the path, its level and
 * flags.
 */
public class LocalPathEntry {
    public final int type;
    public final String path;
    public final int level;
    public final int flag;

    public LocalPathEntry(int type, String path, int level, int flag) {
        this.type = type;
        this.path = path;
        this.level = level;
        this.flag = flag;
    }
}

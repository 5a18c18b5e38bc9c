/*
 * A holder of the parsed parts: version and flags stay 0 when not set.
 */
package com.alterel.cleancloud;

/**
 * A sub path of a rule written "path[:version[:flags]]".
 */
public class ItemKey {
    public String path;
    public int version;
    public int flags;
}

/*
 * The clean task pulls groups by polling until it gets null.
 */
package com.alterel.junk.clean;

/**
 * Hands a clean task the groups of paths to delete, one at a time; null when there are no more.
 */
public abstract class GroupSource {
    public abstract JunkGroup pollNextGroup();
}

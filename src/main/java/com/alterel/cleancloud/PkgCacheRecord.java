/*
 * A plain holder with no behavior: until set, id and type are 0, and path and detail are null.
 */
package com.alterel.cleancloud;

/**
 * A cache folder rule of a package: type 2 is a folder path relative to the storage root, id the
 * rule's id, detail its texts once filled in.
 */
public class PkgCacheRecord {
    public int type;
    public int id;
    public String path;
    public LangInfo detail;
}

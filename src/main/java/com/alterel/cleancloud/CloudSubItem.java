/*
 * A plain mutable holder with no behavior: other code sets and reads its fields directly.
 */
package com.alterel.cleancloud;

/**
 * A folder a package rule names; type 0 is a plain path.
 */
public class CloudSubItem {
    public int type;
    public String path;
}

package com.alterel.cleancloud;

/**
 * A sub path of a rule written "name[:version[:flags]]".
 */
public class ItemKey {
    public String name;
    public int version;
    public int flags;
}

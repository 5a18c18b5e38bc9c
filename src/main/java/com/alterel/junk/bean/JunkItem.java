/*
 * An immutable record holding only its key, set once at construction.
 */
package com.alterel.junk.bean;

/**
 * A stored record of a junk path or package (ignore list, earlier scan records), known by its key.
 */
public class JunkItem {
    private final String key;

    public JunkItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

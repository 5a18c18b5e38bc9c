/*
 * A mutable pair: a cache path and the clean type tag it is set to.
 */
package com.alterel.junk.bean;

/**
 * A cache path the user or a custom rule set to a clean type of its own.
 */
public class CustomCacheItem {
    public String path;
    public String cleanTypeTag;

    public CustomCacheItem(String path, String cleanTypeTag) {
        this.path = path;
        this.cleanTypeTag = cleanTypeTag;
    }
}

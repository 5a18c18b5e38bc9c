package com.alterel.junk.cache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mutable scan state reused across items. setCurrent overwrites the per-item fields.
 */
public class CacheScanResult {
    HashMap<String, com.alterel.junk.bean.CacheItem> cleanItemsByPath;
    HashMap<String, com.alterel.junk.bean.CacheItem> cleanItemsByPackage;
    String currentPath;
    ArrayList<com.alterel.junk.bean.CacheItem> items;
    long totalCount;
    long totalSize;

    public CacheScanResult() {
        this.cleanItemsByPath = new HashMap<>();
        this.cleanItemsByPackage = new HashMap<>();
        this.items = null;
        this.currentPath = "";
        this.totalSize = 0;
        this.totalCount = 0;
    }

    /**
     * totalSize and totalCount are replaced on each call, not summed. f2 is stored as the count.
     */
    public void setCurrent(String path, long size, long f2) {
        this.currentPath = path;
        this.totalSize = size;
        this.totalCount = f2;
    }

    public void reset(String path) {
        this.cleanItemsByPath.clear();
        this.cleanItemsByPackage.clear();
        this.items = new ArrayList<>();
        // After reset, currentPath is null, not the empty string the constructor sets, so readers
        // must handle null. The path argument is not used.
        this.currentPath = null;
        this.totalCount = 0;
        this.totalSize = 0;
    }
}

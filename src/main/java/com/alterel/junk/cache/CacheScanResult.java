package com.alterel.junk.cache;

import com.alterel.junk.bean.CacheData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mutable scan state reused across items. setCurrent overwrites the per-item fields.
 */
public class CacheScanResult {
    HashMap<String, CacheData> primaryGroups;
    HashMap<String, CacheData> pendingGroups;
    String path;
    ArrayList<CacheData> dataList;
    long modifyTime;
    long size;

    public CacheScanResult() {
        this.primaryGroups = new HashMap<>();
        this.pendingGroups = new HashMap<>();
        this.dataList = null;
        this.path = "";
        this.size = 0;
        this.modifyTime = 0;
    }

    /**
     * The file just found: its path, size and modify time, replaced on each call, not summed.
     */
    public void setCurrent(String path, long size, long modifyTime) {
        this.path = path;
        this.size = size;
        this.modifyTime = modifyTime;
    }

    public void reset(String path) {
        this.primaryGroups.clear();
        this.pendingGroups.clear();
        this.dataList = new ArrayList<>();
        // After reset, path is null, not the empty string the constructor sets, so readers
        // must handle null. The path argument is not used.
        this.path = null;
        this.modifyTime = 0;
        this.size = 0;
    }
}

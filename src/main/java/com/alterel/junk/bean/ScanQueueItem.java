/*
 * A work record that carries paths, a flag, the owning item and optional cache file data from the
 * scan to the cleaner; everything except the follow-up mark is fixed at construction.
 */
package com.alterel.junk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One unit of work for the cleaner: the paths to delete, the clean flags, the item they belong to
 * and, for cache items, the files found in the cache.
 */
public class ScanQueueItem {
    private final List<String> paths;
    private final int flag;
    private final JunkInfoBase junkInfo;
    private final List<CacheData> cacheData;
    private boolean followUp;

    public ScanQueueItem(String path, int flag, JunkInfoBase junkInfo) {
        // A single path gets a list sized for one entry; cacheData stays null here, so readers
        // must allow for a missing cache list.
        this.paths = new ArrayList<String>(1);
        this.paths.add(path);
        this.flag = flag;
        this.junkInfo = junkInfo;
        this.cacheData = null;
    }

    public ScanQueueItem(List<String> paths, int flag, JunkInfoBase junkInfo) {
        // Chains to the four-argument form with no cache data.
        this(paths, flag, junkInfo, null);
    }

    public ScanQueueItem(List<String> paths, int flag, JunkInfoBase junkInfo, List<CacheData> cacheData) {
        // The given lists are stored by reference, so later changes the caller makes to them show
        // in this item.
        this.paths = paths;
        this.flag = flag;
        this.junkInfo = junkInfo;
        this.cacheData = cacheData;
    }

    public List<String> getPaths() {
        return paths;
    }

    public int getFlag() {
        return flag;
    }

    public JunkInfoBase getJunkInfo() {
        return junkInfo;
    }

    public List<CacheData> getCacheData() {
        return cacheData;
    }

    /**
     * Set on every item after the first one queued from the same folder.
     */
    public boolean isFollowUp() {
        return followUp;
    }

    public void setFollowUp(boolean followUp) {
        this.followUp = followUp;
    }
}

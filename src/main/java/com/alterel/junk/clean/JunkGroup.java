/*
 * Immutable set of values a clean task works on; the second constructor takes its arguments in a
 * different order and fixes the depth at -1.
 */
package com.alterel.junk.clean;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.bean.ScanQueueItem;

import java.util.List;

/**
 * Paths to delete together, the queue item (and so the found item) they come from, the clean
 * flags, how deep below each path to delete (0: the path only, and a folder only when empty; -1:
 * everything below), the item's file type and its size.
 */
public class JunkGroup {
    public final int flags;
    public final List<String> paths;
    public final ScanQueueItem item;
    public final int depth;
    public final JunkInfoBase.FileType fileType;
    public final long size;

    public JunkGroup(int flags, List<String> paths, ScanQueueItem item, int depth, JunkInfoBase.FileType fileType, long size) {
        this.flags = flags;
        this.paths = paths;
        this.item = item;
        this.depth = depth;
        this.fileType = fileType;
        this.size = size;
    }

    /**
     * Here paths come first and flags third, unlike the main constructor; the depth is always -1,
     * so everything below each path is deleted.
     */
    public JunkGroup(List<String> paths, ScanQueueItem item, int flags, JunkInfoBase.FileType fileType, long size) {
        this(flags, paths, item, -1, fileType, size);
    }
}

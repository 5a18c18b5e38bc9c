/*
 * Acts as the group source and event sink of the SD-card cache clean. pollNextGroup drains the
 * shared queue of ScanQueueItem and returns the first item that has junk info and is not filtered.
 * That item is wrapped as a group with the fixed flags and the item's file type and size. Events 2
 * and 3 become worker messages 69 and 70, with args and object unchanged.
 */
package com.alterel.junk.engine;

import com.alterel.cleancloud.CloudQuerier;
import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.bean.ScanQueueItem;
import com.alterel.junk.cache.CleanCallback;
import com.alterel.junk.clean.GroupSource;
import com.alterel.junk.clean.JunkGroup;

import java.util.Queue;

/**
 * Hands the clean the SD-card cache items to delete, leaving out those the cloud filter names,
 * with the task's flags as they were set; passes the clean's events to the engine's worker: 2 a
 * cleaned item, 3 a deleted path.
 */
class SdcacheTaskListener extends GroupSource implements CleanCallback {
    final JunkEngineLite engine;
    final Queue<ScanQueueItem> queue;
    final CloudQuerier cloudFilter;
    /**
     * Set once at construction and applied to every group this source returns.
     */
    final int flags;

    SdcacheTaskListener(JunkEngineLite engine, Queue<ScanQueueItem> queue, CloudQuerier cloudFilter, int flags) {
        this.engine = engine;
        this.queue = queue;
        this.cloudFilter = cloudFilter;
        this.flags = flags;
    }

    @Override
    public JunkGroup pollNextGroup() {
        ScanQueueItem item = this.queue.poll();
        while (item != null) {
            JunkInfoBase junk = item.getJunkInfo();
            // Only a JunkChildModel gives a filter key; any other item gets null, and a present
            // filter is still asked with null.
            String key = junk instanceof JunkChildModel ? ((JunkChildModel) junk).getPath() : null;
            // Items without junk info are always dropped; with a null filter, every other item
            // passes.
            if (junk != null && (this.cloudFilter == null || !this.cloudFilter.isFiltered(key))) {
                return new JunkGroup(item.getPaths(), item, this.flags, junk.getFileType(), junk.getSize());
            }
            item = this.queue.poll();
        }
        return null;
    }

    @Override
    public void onEvent(int event, int arg1, int arg2, Object obj) {
        switch (event) {
            case 2:
                this.engine.workerHandler.sendMessage(this.engine.workerHandler.obtainMessage(69, arg1, arg2, obj));
                return;
            case 3:
                this.engine.workerHandler.sendMessage(this.engine.workerHandler.obtainMessage(70, arg1, arg2, obj));
                return;
            default:
                return;
        }
    }
}

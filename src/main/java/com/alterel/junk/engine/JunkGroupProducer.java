/*
 * Turns the engine's queue of scan items into JunkGroup objects, one per pollNextGroup call, and
 * updates shared engine state along the way. An obsolete-thumbnail item supplies the engine's
 * thumbnail path and directory lists while those fields are still null. An empty-folder item gets
 * a group built with adjusted task flags. A rubbish type 3 item adds to scratchBufferC and
 * cacheSkipPaths before its normal group is built.
 */
package com.alterel.junk.engine;

import com.alterel.cleancloud.CloudQuerier;
import com.alterel.junk.bean.ScanQueueItem;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.bean.BigFileFolder;
import com.alterel.junk.cache.CleanCallback;
import com.alterel.junk.clean.GroupSource;
import com.alterel.junk.clean.JunkGroup;
import com.alterel.junk.task.RubbishTask;
import com.nornelia.cmclean.R;

import java.util.List;
import java.util.Queue;

/**
 * Feeds delete groups to the cleaner from a shared queue of ScanQueueItem entries and forwards clean
 * progress events to the engine's worker handler.
 */
class JunkGroupProducer extends GroupSource implements CleanCallback {
    final Queue pendingQueue;
    final CloudQuerier cloudFilter;
    final RubbishTask flagSource;
    final JunkEngineLite engine;

    JunkGroupProducer(JunkEngineLite engine, Queue q, CloudQuerier cloudFilter, RubbishTask rt) {
        this.engine = engine;
        this.pendingQueue = q;
        this.cloudFilter = cloudFilter;
        this.flagSource = rt;
    }

    /**
     * Returns null when the queue is empty or at the first item that is not a BigFileFolder. Items
     * the cloud filter rejects are polled and dropped, so they never become groups.
     */
    @Override
    public JunkGroup pollNextGroup() {
        ScanQueueItem process;
        JunkInfoBase junk;
        // Skip items that the cloud filter rejects; stop at the first item that is not a rubbish file.
        while (true) {
            process = (ScanQueueItem) this.pendingQueue.poll();
            if (process == null) {
                return null;
            }
            junk = process.getJunkInfo();
            // Any item that is not a BigFileFolder ends the whole stream, not just this item;
            // later queue entries are left unpolled.
            if (junk == null || !(junk instanceof BigFileFolder)) {
                return null;
            }
            BigFileFolder rf = (BigFileFolder) junk;
            if (!this.cloudFilter.isFiltered(rf.getFilterKey())) {
                break;
            }
        }
        List<String> paths = process.getPaths();
        int rfFlag = process.getFlag();
        // Each list is stored on the engine only while that engine field is null, so the first
        // matching item sets it and later matches leave it as it is.
        if (junk.getJunkType() == 0 && ((BigFileFolder) junk).getRubbishType() == 1) {
            if (this.engine.appContext.getResources().getString(R.string.junk_tag_RF_ObsoleteImageThumbnails).equals(junk.getName())) {
                if (this.engine.obsoleteThumbPaths == null) {
                    this.engine.obsoleteThumbPaths = ((BigFileFolder) junk).getPathList();
                }
                if (this.engine.obsoleteThumbDirs == null) {
                    this.engine.obsoleteThumbDirs = ((BigFileFolder) junk).getDirList();
                }
            }
        }
        // Empty folders use the other constructor, with 0 in place of the item's own flag. The
        // flags come from the rubbish task with bits 0 and 3 cleared: flags 15 give 6.
        if (junk.getJunkType() == 0 && ((BigFileFolder) junk).getRubbishType() == 1 && this.engine.appContext.getResources().getString(R.string.junk_tag_RF_EmptyFolders).equals(junk.getName())) {
            return new JunkGroup((this.flagSource.getFlags() & -10) & -2, paths, process, 0, junk.getFileType(), junk.getSize());
        }
        // For each path, the engine's dataSelection is appended to scratchBufferC, with " or "
        // between entries, and the path itself goes into cacheSkipPaths. Two paths on an empty
        // buffer give "S or S", where S is dataSelection.
        if (((BigFileFolder) junk).getRubbishType() == 3 && paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                if (this.engine.scratchBufferC.length() != 0) {
                    this.engine.scratchBufferC.append(" or ");
                }
                this.engine.scratchBufferC.append(this.engine.dataSelection);
                this.engine.cacheSkipPaths.add(path);
            }
        }
        // All remaining items keep the flag recorded on the queue item.
        return new JunkGroup(paths, process, rfFlag, junk.getFileType(), junk.getSize());
    }

    /**
     * Events 2, 3 and 4 become worker messages 69, 70 and 71, carrying flag and subFlag as arg1
     * and arg2 with obj attached; other events are dropped.
     */
    @Override
    public void onEvent(int event, int flag, int subFlag, Object obj) {
        switch (event) {
            case 2:
                this.engine.workerHandler.sendMessage(this.engine.workerHandler.obtainMessage(69, flag, subFlag, obj));
                return;
            case 3:
                this.engine.workerHandler.sendMessage(this.engine.workerHandler.obtainMessage(70, flag, subFlag, obj));
                return;
            case 4:
                this.engine.workerHandler.sendMessage(this.engine.workerHandler.obtainMessage(71, flag, subFlag, obj));
                return;
            default:
                return;
        }
    }
}

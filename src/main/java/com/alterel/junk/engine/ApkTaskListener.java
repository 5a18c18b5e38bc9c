/*
 * Serves as both the group source and the callback of an APK clean: groups are drawn from the
 * shared work queue, and events go back through the engine's worker handler as messages.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.APKModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.bean.ScanQueueItem;
import com.alterel.junk.cache.CleanCallback;
import com.alterel.junk.clean.GroupSource;
import com.alterel.junk.clean.JunkGroup;

import java.util.Queue;

/**
 * Hands the clean the APK files to delete, one group each, and passes its events to the engine's
 * worker: 2 a cleaned item, 3 a deleted path.
 */
class ApkTaskListener extends GroupSource implements CleanCallback {
    final JunkEngineLite engine;
    final Queue<JunkInfoBase> workQueue;

    ApkTaskListener(JunkEngineLite engine, Queue<JunkInfoBase> workQueue) {
        this.engine = engine;
        this.workQueue = workQueue;
    }

    @Override
    public JunkGroup pollNextGroup() {
        JunkInfoBase info = this.workQueue.poll();
        // Polled entries that are not APK models, or that have no path, are removed from the queue
        // and skipped, so one call may drain several entries.
        while (info != null) {
            if (info instanceof APKModel && ((APKModel) info).getPath() != null) {
                APKModel apk = (APKModel) info;
                ScanQueueItem item = new ScanQueueItem(apk.getPath(), 0, apk);
                // Each APK becomes its own group with flags 0 and depth -1, sized by the model's
                // recorded size.
                return new JunkGroup(item.getPaths(), item, 0, JunkInfoBase.FileType.File, apk.getSize());
            }
            info = this.workQueue.poll();
        }
        return null;
    }

    @Override
    public void onEvent(int event, int arg1, int arg2, Object obj) {
        switch (event) {
            case 2:
                // arg1, arg2 and the object pass through unchanged; only the event number is
                // mapped to 69 or 70.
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

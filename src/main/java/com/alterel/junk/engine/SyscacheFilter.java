/*
 * Feeds the system cache clean from a shared queue, taking off and discarding anything that is not
 * a JunkChildModel.
 */
package com.alterel.junk.engine;

import com.alterel.junk.bean.JunkChildModel;
import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.task.SysCacheTask;

import java.util.Queue;

/**
 * Hands the system cache clean the system cache items of the clean request.
 */
class SyscacheFilter implements SysCacheTask.ItemFilter {
    final JunkEngineLite engine;
    final Queue<JunkInfoBase> workQueue;

    SyscacheFilter(JunkEngineLite engine, Queue<JunkInfoBase> workQueue) {
        this.engine = engine;
        this.workQueue = workQueue;
    }

    @Override
    public JunkChildModel poll() {
        JunkInfoBase item = this.workQueue.poll();
        while (item != null && !(item instanceof JunkChildModel)) {
            item = this.workQueue.poll();
        }
        // Returns null once the queue is drained; the cast cannot fail, since the loop stops only
        // on null or a JunkChildModel.
        return (JunkChildModel) item;
    }
}

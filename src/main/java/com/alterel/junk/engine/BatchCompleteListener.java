/*
 * Calls the engine's setSyscacheCompleted whenever a task bus reports a change into state 2; every
 * other state change and every per-task done report is ignored.
 */
package com.alterel.junk.engine;

import com.alterel.junk.cache.CleanTask;
import com.alterel.junk.cache.TaskCallback;

/**
 * Ends the scan once the scan bus has run all of its tasks (state 2), whether or not every task
 * reported its end.
 */
class BatchCompleteListener implements TaskCallback {
    final JunkEngineLite engine;

    BatchCompleteListener(JunkEngineLite engine) {
        this.engine = engine;
    }

    @Override
    public void onStateChanged(int fromState, int toState) {
        if (toState == 2) {
            this.engine.setSyscacheCompleted();
        }
    }

    @Override
    public void onTaskDone(CleanTask task) {
    }
}

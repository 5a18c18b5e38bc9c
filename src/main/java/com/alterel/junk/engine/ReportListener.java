/*
 * Watches the clean bus and, when it reaches state 2, finishes the clean on the engine's worker
 * thread.
 */
package com.alterel.junk.engine;

import com.alterel.junk.cache.CleanTask;
import com.alterel.junk.cache.TaskCallback;

/**
 * Ends the clean once the clean bus has run all of its tasks (state 2): the clean time is
 * reported, the callback told, and the engine idle again.
 */
class ReportListener implements TaskCallback {
    final JunkEngineLite engine;

    ReportListener(JunkEngineLite engine) {
        this.engine = engine;
    }

    @Override
    public void onStateChanged(int fromState, int toState) {
        if (toState != 2) {
            return;
        }
        // Posting to the worker runs the end steps after the messages already queued there, such
        // as the 69 and 70 cleaned-item reports.
        this.engine.workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // cleanFinished is set first; the status goes IDLE only after the callback
                // returns.
                engine.cleanFinished = true;
                if (engine.cleanTimeReporter != null) {
                    engine.cleanTimeReporter.end();
                }
                if (engine.engineCallback != null) {
                    engine.engineCallback.onEngineFinished();
                }
                engine.engineStatus = IJunkEngine.EM_ENGINE_STATUS.IDLE;
            }
        });
    }

    @Override
    public void onTaskDone(CleanTask task) {
    }
}

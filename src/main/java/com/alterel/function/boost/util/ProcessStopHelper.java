/*
 * Updates a ProcessModel in place by setting its killed flag and its status; it does not stop any
 * process itself.
 */
package com.alterel.function.boost.util;

import com.alterel.boost.powerengine.process.ProcessModel;

/**
 * Marks an app as stopped (status 5: stopped, still installed) by the given source.
 */
public class ProcessStopHelper {

    public static void markStopped(ProcessModel model, int source) {
        // A null model is ignored.
        if (model == null) {
            return;
        }
        model.setKilled(true);
        model.setStatus(5, source);
    }
}

/*
 * Each call builds one report row through BaseReportEntry, fills it from the model and sends it at
 * once.
 */
package com.alterel.function.boost.util;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * Reports one cleaned app to the stats table "cmcnlite_process_clean": its package, memory in MB,
 * clean strategy and where the clean came from.
 */
public class ProcessCleanReporter extends BaseReportEntry {

    private ProcessCleanReporter() {
        super("cmcnlite_process_clean");
    }

    public static void report(ProcessModel model, int source) {
        // A null model sends nothing.
        if (model == null) {
            return;
        }
        ProcessCleanReporter r = new ProcessCleanReporter();
        r.set("pkgname", model.getPkgName());
        r.set("mem", bytesToMb(model.getMemorySize()));
        // Strategy and source are narrowed to a byte, so values outside -128..127 wrap around.
        r.set("strategy", (byte) model.getCleanStrategy());
        r.set("source", (byte) source);
        r.report();
    }
}

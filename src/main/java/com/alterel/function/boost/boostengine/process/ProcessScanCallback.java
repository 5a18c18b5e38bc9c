/*
 * Implementers first receive the list of found process models, and later a ProcessCleanModel
 * describing the clean.
 */
package com.alterel.function.boost.boostengine.process;

import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.List;

/**
 * Hears a ProcessCleanTask: the apps found, then the outcome of the clean.
 */
public interface ProcessScanCallback {
    void onScanFinished(List<ProcessModel> processes);

    void onCleanFinished(ProcessCleanModel result);
}

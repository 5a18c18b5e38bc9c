/*
 * Listener that merges package-scan results into the model list the process scan is building,
 * which the constructor receives and this class only appends to.
 */
package com.alterel.boost.powerengine.process;

import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.pkgscan.PkgScanTask;
import com.alterel.boost.powerengine.scan.ScanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the models of the package scan to the process scan's models: each is classified, reported
 * to the scan listener unless ignored, and appended.
 */
class PkgScanModelAdder implements PkgScanTask.Listener {

    private final ProcessScanner scanner;
    private final ScanCallback listener;
    private final ArrayList<ProcessModel> models;

    PkgScanModelAdder(ProcessScanner scanner, ScanCallback listener, ArrayList<ProcessModel> models) {
        this.scanner = scanner;
        this.listener = listener;
        this.models = models;
    }

    @Override
    public void onPkgScanFinish(List<ProcessModel> found) {
        // A null result adds nothing.
        if (found == null) {
            return;
        }
        for (ProcessModel model : found) {
            // Classification comes first, so the ignored flag read next is its value after
            // classification.
            scanner.classifyModel(model);
            if (!model.ignored && listener != null) {
                listener.onScanProgress(PowerEngineConfig.TYPE_PROCESS, model);
            }
            // Ignored models are still appended, just not reported, so the list holds every model
            // found.
            models.add(model);
        }
    }
}

package com.alterel.boost.powerengine.scan;

/**
 * Receives the events of one engine task; type is the task type the scan was started with
 * (PowerEngineConfig.TYPE_PROCESS for a process scan).
 */
public interface ScanCallback {

    /** The task has started. */
    void onScanStart(int type);

    /** One item was found (a ProcessModel for a process scan). */
    void onScanProgress(int type, Object data);

    /** The result is complete before the slower extra work (memory, cloud) is done. */
    void onScanPreFinish(int type, Object data);

    /** The task is finished; data is the final result (a ProcessGroup for a process scan). */
    void onScanFinish(int type, Object data);
}

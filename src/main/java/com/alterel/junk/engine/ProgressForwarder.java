/*
 * Adapter the scan listeners hand to ProgressHelper, so helper progress reaches the engine's
 * callback.
 */
package com.alterel.junk.engine;

/**
 * Passes scan progress of the engine's tasks on to the engine's callback.
 */
public class ProgressForwarder {
    private final JunkEngineLite engine;

    public ProgressForwarder(JunkEngineLite engine) {
        this.engine = engine;
    }

    /**
     * pos more units of length are done.
     */
    public void report(int pos, int length) {
        // Reads the callback field on every call, so a callback set or cleared later takes effect;
        // null drops the report.
        EngineCallback callback = engine.engineCallback;
        if (callback != null) {
            callback.onProgress(pos, length);
        }
    }
}

/*
 * Listener the engine notifies with progress counts and when a job ends.
 */
package com.alterel.junk.engine;

/**
 * Told when a scan or clean ends and how far it is.
 */
public interface EngineCallback {
    void onEngineFinished();

    void onProgress(int pos, int length);
}

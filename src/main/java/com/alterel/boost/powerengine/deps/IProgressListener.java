/*
 * Listener interface; onError reports exceptions the job caught instead of throwing.
 */
package com.alterel.boost.powerengine.deps;

/**
 * Hears the progress of an engine job and the exceptions it swallows.
 */
public interface IProgressListener {
    void onProgress(int total, int current, int itemsAmount);

    void onError(Exception e);
}

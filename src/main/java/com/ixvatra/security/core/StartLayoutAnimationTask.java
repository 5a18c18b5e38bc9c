/*
 * Checks the process on each run. Only the clean process calls postFrontTask(false), which undoes
 * the start-up boost; in every other process the task does nothing.
 */
package com.ixvatra.security.core;

import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.support.AppFlags;

/**
 * Posted by lateInit 1500 ms after start: the clean process raised its background thread to
 * foreground priority for the start (BackgroundThread.postFrontTask(true)); this puts it back.
 */
class StartLayoutAnimationTask implements Runnable {
    final MoSecurityApplication app;

    StartLayoutAnimationTask(MoSecurityApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        if (AppFlags.isCleanProcess()) {
            BackgroundThread.postFrontTask(false);
        }
    }
}

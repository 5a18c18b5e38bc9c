/*
 * A process-wide singleton whose init() starts the IPC service manager at most once. The flag is
 * set before the start call, and both happen under the instance lock, so repeated or concurrent
 * calls do nothing further.
 */
package com.alterel.function.main;

import com.alterel.synipc.IpcServiceManager;

/**
 * Starts the app's main functions once per process: the in-app services (CPU watcher, memory
 * watcher, notifications, frequent-start records, ...) get their init and start calls.
 */
public class MainFunctionManager {
    private static final MainFunctionManager sInstance = new MainFunctionManager();
    private boolean initialized = false;

    private MainFunctionManager() {
    }

    public static MainFunctionManager getInstance() {
        return sInstance;
    }

    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            IpcServiceManager.getInstance().start();
        }
    }
}

/*
 * One process-wide instance owns one single-thread executor, so tasks posted from any thread run
 * in posting order, never in parallel. The worker is a daemon thread, so queued tasks do not keep
 * the process's VM alive at exit.
 */
package com.alterel.cleancloud;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the cloud lookups' background work one task after another on one thread.
 */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    /**
     * The executor creates the thread on the first post and names it so it can be spotted in
     * thread dumps.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "cleancloud-tasks");
            t.setDaemon(true);
            return t;
        }
    });

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once. If a task throws, its worker thread ends, and the executor starts a new one
     * for the next task.
     */
    public void post(Runnable task) {
        executor.execute(task);
    }
}

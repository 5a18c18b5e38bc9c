/*
 * Lazily starts one shared HandlerThread and hands out its Handler, so callers can queue work on a
 * single background looper. Each public method locks the class and calls ensureStarted first, so
 * the thread and its handler are created once, together. postFrontTask puts one of two task
 * objects at the head of the queue, and posts nothing when AppPaths.isMultiCore is true.
 */
package com.alterel.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.ixvatra.security.core.AppPaths;

public class BackgroundThread extends HandlerThread {
    private static BackgroundThread sInstance;
    private static Handler sHandler;

    public BackgroundThread() {
        super("BackgroundThread", 0);
    }

    /**
     * Must run under the class lock; getLooper waits until the newly started thread has its looper
     * ready, so the handler is not built before the looper exists.
     */
    private static void ensureStarted() {
        if (sInstance == null) {
            sInstance = new BackgroundThread();
            sInstance.start();
            sHandler = new Handler(sInstance.getLooper());
        }
    }

    /**
     * Get the shared handler, starting the thread on first use.
     *
     * @return the handler of the shared background thread
     */
    public static Handler getHandler() {
        synchronized (BackgroundThread.class) {
            ensureStarted();
            return sHandler;
        }
    }

    public static void post(Runnable r) {
        synchronized (BackgroundThread.class) {
            ensureStarted();
            sHandler.post(r);
        }
    }

    /**
     * 将任务插入队首执行, t 决定插入哪一个任务; AppPaths.isMultiCore 为 true 时不执行
     *
     * @param t 选择要插入的任务
     */
    public static void postFrontTask(boolean t) {
        synchronized (BackgroundThread.class) {
            ensureStarted();
            if (!AppPaths.isMultiCore) {
                if (t) {
                    sHandler.postAtFrontOfQueue(new ForegroundTaskOn());
                } else {
                    sHandler.postAtFrontOfQueue(new ForegroundTaskOff());
                }

            }
        }
    }

}

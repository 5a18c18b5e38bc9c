/*
 * Thread that calls registerReceivers only while receiverRegistered is still false. It checks that
 * flag under the watcher's lock, so concurrent runs register just once.
 */
package com.alterel.function.watcher;

class WatcherStartThread extends Thread {
    final ProcessCPUWatcher watcher;
    final boolean forceRestart;

    WatcherStartThread(ProcessCPUWatcher processcpuwatcher, String s, boolean flag) {
        super(s);
        watcher = processcpuwatcher;
        forceRestart = flag;
    }

    @Override
    public void run() {
        synchronized (watcher.lock) {
            if (!watcher.receiverRegistered) {
                // The flag is set before registerReceivers runs, still inside the lock.
                watcher.receiverRegistered = true;
                watcher.registerReceivers(forceRestart);
            }
        }
    }
}

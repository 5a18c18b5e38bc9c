/*
 * Runs one delayed CleanTask on its own thread at background priority, preparing and then
 * executing it under the private control that runQueue made for it.
 */
package com.alterel.junk.cache;

class TaskThread extends Thread {

    final TaskBus bus;
    final CleanTask task;
    final TaskControl control;

    TaskThread(TaskBus tb, CleanTask t, TaskControl tc) {
        bus = tb;
        task = t;
        control = tc;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        task.prepare();
        task.execute(control);
    }
}

/*
 * Called on the thread that fires the event and outside MonitorManager's lock, so a listener may
 * register or unregister from inside it.
 */
package com.ixvatra.security.monitor;

/**
 * Receives the MonitorManager events of the types it was registered for; for system broadcasts
 * param1 is the Context and param2 the Intent.
 */
public interface MonitorListener2 {
    int monitorNotify(int type, Object param1, Object param2);
}

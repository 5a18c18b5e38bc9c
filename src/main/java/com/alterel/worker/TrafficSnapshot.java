/*
 * Mutable last-seen uid rx and tx byte counts, shared with the monitor.
 */
package com.alterel.worker;

public class TrafficSnapshot {
    public long rxBytes;
    public long txBytes;
    final TrafficMonitor monitor;

    public TrafficSnapshot(TrafficMonitor monitor) {
        this.monitor = monitor;
    }
}

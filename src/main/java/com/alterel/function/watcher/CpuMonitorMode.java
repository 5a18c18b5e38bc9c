/*
 * Holds one mode of the CPU watcher. Its package-private final fields are set once in the
 * constructor and read directly, with no getters.
 */
package com.alterel.function.watcher;

/**
 * One watched event for the CPU watcher: the (hidden) broadcast action that switches to it, the
 * delay in seconds before the first sample, its mode code and the sampling interval in seconds.
 */
class CpuMonitorMode {
    final String encodedAction;
    final int delaySeconds;
    final int modeCode;
    final int intervalSeconds;

    CpuMonitorMode(String encodedAction, int delaySeconds, int modeCode, int intervalSeconds) {
        this.encodedAction = encodedAction;
        this.delaySeconds = delaySeconds;
        this.modeCode = modeCode;
        this.intervalSeconds = intervalSeconds;
    }
}

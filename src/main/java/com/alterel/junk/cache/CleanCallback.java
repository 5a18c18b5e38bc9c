/*
 * A single-method listener; the meaning of the event codes and arguments belongs to each task that
 * sends them.
 */
package com.alterel.junk.cache;

/**
 * Receives a task's events: an event code, two numbers and an object, by the task's own codes.
 */
public interface CleanCallback {
    void onEvent(int event, int arg1, int arg2, Object obj);
}

/*
 * Plain holder for a process's importance and the code, component and process name of what keeps
 * it alive.
 */
package com.alterel.boost.powerengine.process;

import android.content.ComponentName;

/**
 * Why the system keeps a process alive: its importance and, when another process holds it, which
 * one.
 */
public class ProcessExtra {
    public int importance;
    public int reasonCode;
    public ComponentName reasonComponent;
    public String reasonProcessName;
}

/*
 * One question a scan polls between steps; true asks it to end early.
 */
package com.alterel.util;

/**
 * Asked by a long file scan whether it should stop.
 */
public interface IProgressCtrl {
    boolean isStop();
}

/*
 * A single-method interface: returning true asks the waiting lookup to give up.
 */
package com.alterel.cleancloud;

/**
 * Asked while waiting for a cache rule lookup whether the scan was stopped.
 */
public interface ScanOptions {
    boolean shouldStop();
}

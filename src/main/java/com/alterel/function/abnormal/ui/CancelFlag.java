/*
 * Shared cancel signal; the field is volatile so running tasks see a set from another thread.
 */
package com.alterel.function.abnormal.ui;

// 取消标记
public final class CancelFlag {
    volatile boolean cancelled;
}
